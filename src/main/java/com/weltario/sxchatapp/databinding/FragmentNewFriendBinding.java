/*
 * Gathers the views of the fragment_new_friend layout, rooted in a ConstraintLayout, behind final
 * fields. The inflate methods inflate that layout and call bind. bind looks up seven views in
 * order; two of them, the search layout and the toolbar, are included layouts and get wrapped in
 * their own bindings. The first id that is not found stops the process with a NullPointerException
 * naming it.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * The constructor is private, so instances come only from bind and always hold every view.
 */
public final class FragmentNewFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llAddFriend;

  @NonNull
  public final LinearLayout llTopLayout;

  @NonNull
  public final RecyclerView ryFriend;

  /**
   * Wraps the included search layout; this class exposes that layout only through its nested
   * binding.
   */
  @NonNull
  public final BaseSearchGrayBinding searchLayout;

  /**
   * Wraps the included toolbar layout in the same way as searchLayout.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvRecentlyFriend;

  @NonNull
  public final View viewStatus;

  /**
   * Assigns the results of bind, which calls it only after all lookups have returned views.
   */
  private FragmentNewFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llAddFriend, @NonNull LinearLayout llTopLayout,
      @NonNull RecyclerView ryFriend, @NonNull BaseSearchGrayBinding searchLayout,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvRecentlyFriend,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.llAddFriend = llAddFriend;
    this.llTopLayout = llTopLayout;
    this.ryFriend = ryFriend;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.tvRecentlyFriend = tvRecentlyFriend;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before binding, so a failed lookup throws with it already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewFriendBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // For example, if ll_add_friend and ll_top_layout are present but ry_friend is missing, id
    // holds R.id.ry_friend at the break and no other view is examined.
    missingId: {
      id = R.id.ll_add_friend;
      LinearLayout llAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriend == null) {
        break missingId;
      }

      id = R.id.ll_top_layout;
      LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTopLayout == null) {
        break missingId;
      }

      id = R.id.ry_friend;
      RecyclerView ryFriend = ViewBindings.findChildViewById(rootView, id);
      if (ryFriend == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // Each included layout is null-checked as a plain View before its binding wraps it; the
      // toolbar follows the same pattern below.
      BaseSearchGrayBinding binding_searchLayout = BaseSearchGrayBinding.bind(searchLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_recently_friend;
      TextView tvRecentlyFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyFriend == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is the last check; a root of another type throws
      // ClassCastException here.
      return new FragmentNewFriendBinding((ConstraintLayout) rootView, llAddFriend, llTopLayout,
          ryFriend, binding_searchLayout, binding_toolbar, tvRecentlyFriend, viewStatus);
    }
    // Maps the numeric id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
