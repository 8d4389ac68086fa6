/*
 * Binds the fragment_add_friend layout: a ConstraintLayout with two LinearLayouts, a plain View
 * `viewStatus` and two included layouts. The includes are held as nested bindings,
 * BaseSearchGrayBinding for `searchLayout` and BaseToolbarLayoutBinding for `toolbar`. `bind`
 * walks the IDs in a fixed order, wraps each include right after finding it, and throws naming the
 * first absent ID.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class FragmentAddFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llShareFriend;

  /**
   * Wraps the view under `R.id.search_layout`; its children are reached through this object's
   * fields, not through lookups in this class.
   */
  @NonNull
  public final BaseSearchGrayBinding searchLayout;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentAddFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llScan, @NonNull LinearLayout llShareFriend,
      @NonNull BaseSearchGrayBinding searchLayout, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.llScan = llScan;
    this.llShareFriend = llShareFriend;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` lends layout params only; the false flag makes `inflate` return the new root, which
    // `bind` needs.
    View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
    // Needs a non-null parent when true. The add happens right after inflation, before any ID is
    // checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_scan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.ll_share_friend;
      LinearLayout llShareFriend = ViewBindings.findChildViewById(rootView, id);
      if (llShareFriend == null) {
        break missingId;
      }

      id = R.id.search_layout;
      // Included layouts are looked up as plain Views and then wrapped, so a missing search_layout
      // breaks out before `BaseSearchGrayBinding.bind` runs.
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // This nested bind runs before toolbar and view_status are checked, so any exception it
      // throws comes first.
      BaseSearchGrayBinding binding_searchLayout = BaseSearchGrayBinding.bind(searchLayout);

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

      // The cast to ConstraintLayout happens only here, after every lookup has succeeded.
      return new FragmentAddFriendBinding((ConstraintLayout) rootView, llScan, llShareFriend,
          binding_searchLayout, binding_toolbar, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
