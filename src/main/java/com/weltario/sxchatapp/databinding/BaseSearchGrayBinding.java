/*
 * Binds the grey search bar that several screens include. It has no views to look up; callers
 * use the root as the tap target.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltario.sxchatapp.R;

/**
 * Holds only the inflated root, so bind can never report a missing child view.
 */
public final class BaseSearchGrayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BaseSearchGrayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSearchGrayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no container to build LayoutParams
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSearchGrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false and adds the view by hand only when attachToParent is true;
    // parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.base_search_gray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSearchGrayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new BaseSearchGrayBinding((LinearLayout) rootView);
  }
}
