/*
 * Gives typed access to the views of one inflated layout with a ConstraintLayout root: an
 * XEditText, four LinearLayouts, three RecyclerViews, a NestedScrollView, a TextView and a plain
 * view. The inflate overloads build the tree and hand it to bind, which looks up all eleven
 * children in declaration order and passes them to the private constructor. The first missing
 * child ends the lookups and is reported by its resource name, so later children are not checked.
 * No included toolbar is bound here.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentSearchAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's XEditText; a view of another class under et_search makes the assignment
   * in bind throw a ClassCastException.
   */
  @NonNull
  public final XEditText etSearch;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llHistory;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView ryContact;

  @NonNull
  public final RecyclerView ryGroup;

  @NonNull
  public final RecyclerView ryHistory;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View viewStatus;

  /**
   * Receives every child already checked non-null by bind; being private, it lets instances come
   * only from bind.
   */
  private FragmentSearchAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull XEditText etSearch, @NonNull LinearLayout llFriend, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llHistory, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView ryContact, @NonNull RecyclerView ryGroup,
      @NonNull RecyclerView ryHistory, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCancel, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llFriend = llFriend;
    this.llGroup = llGroup;
    this.llHistory = llHistory;
    this.llSearch = llSearch;
    this.ryContact = ryContact;
    this.ryGroup = ryGroup;
    this.ryHistory = ryHistory;
    this.scrollView = scrollView;
    this.tvCancel = tvCancel;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAllBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // R.id constants such as et_search and tv_cancel are also used by another binding in this
      // package, so the search is confined to views below rootView.
      id = R.id.et_search;
      XEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_friend;
      LinearLayout llFriend = ViewBindings.findChildViewById(rootView, id);
      if (llFriend == null) {
        break missingId;
      }

      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_history;
      LinearLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ry_contact;
      RecyclerView ryContact = ViewBindings.findChildViewById(rootView, id);
      if (ryContact == null) {
        break missingId;
      }

      id = R.id.ry_group;
      RecyclerView ryGroup = ViewBindings.findChildViewById(rootView, id);
      if (ryGroup == null) {
        break missingId;
      }

      id = R.id.ry_history;
      RecyclerView ryHistory = ViewBindings.findChildViewById(rootView, id);
      if (ryHistory == null) {
        break missingId;
      }

      // The NestedScrollView is looked up from rootView like the rest, so how deep it sits in the
      // tree does not change the lookup.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. If et_search through ry_group are found but
      // ry_history is missing, id holds R.id.ry_history at the break, so the message names it and
      // scrollView, tv_cancel and view_status are never looked up.
      return new FragmentSearchAllBinding((ConstraintLayout) rootView, etSearch, llFriend, llGroup,
          llHistory, llSearch, ryContact, ryGroup, ryHistory, scrollView, tvCancel, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
