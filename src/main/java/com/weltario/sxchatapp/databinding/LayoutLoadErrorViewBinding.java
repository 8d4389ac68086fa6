/*
 * Binds the load error layout, a RelativeLayout with one TypefaceTextView child. With only one
 * child to find, bind checks it directly and throws at once instead of using a labeled block. The
 * loadErrorkRootView field is the root itself, exposed under its own name alongside getRoot.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.TypefaceTextView;

public final class LayoutLoadErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TypefaceTextView loadErrorText;

  @NonNull
  public final RelativeLayout loadErrorkRootView;

  private LayoutLoadErrorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TypefaceTextView loadErrorText, @NonNull RelativeLayout loadErrorkRootView) {
    this.rootView = rootView;
    this.loadErrorText = loadErrorText;
    this.loadErrorkRootView = loadErrorkRootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_load_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadErrorViewBinding bind(@NonNull View rootView) {
    int id = R.id.loadErrorText;
    TypefaceTextView loadErrorText = ViewBindings.findChildViewById(rootView, id);
    if (loadErrorText == null) {
      // getResourceName turns the numeric id into its package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // This is the same object as rootView; the cast throws ClassCastException if the root is not a
    // RelativeLayout.
    RelativeLayout loadErrorkRootView = (RelativeLayout) rootView;

    return new LayoutLoadErrorViewBinding((RelativeLayout) rootView, loadErrorText,
        loadErrorkRootView);
  }
}
