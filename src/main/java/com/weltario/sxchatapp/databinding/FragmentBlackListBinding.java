/*
 * Binds the fragment_black_list layout to final fields: a ConstraintLayout holding a RecyclerView,
 * an included toolbar and view_status. The inflate overloads produce the view tree and forward it
 * to bind. bind resolves the three children by id and throws on the first one it cannot find;
 * otherwise it constructs the binding.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class FragmentBlackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view. Its adapter and layout manager are not set by this class and must be supplied
   * by the caller.
   */
  @NonNull
  public final RecyclerView ryBlackList;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentBlackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ryBlackList, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ryBlackList = ryBlackList;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_black_list, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a true attachToParent with a null parent throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlackListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.ry_black_list;
      RecyclerView ryBlackList = ViewBindings.findChildViewById(rootView, id);
      if (ryBlackList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new FragmentBlackListBinding((ConstraintLayout) rootView, ryBlackList, binding_toolbar,
          viewStatus);
    }
    // Reached only through a break out of the labelled block. getResourceName turns the numeric id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
