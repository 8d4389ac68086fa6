/*
 * Binds the fragment_contacts layout under a ConstraintLayout root. It exposes two ContactItemView
 * rows, two ImageViews, a LatterNaviBar, a RecyclerView, a search area and a status view. inflate
 * turns the layout into views and hands the root to bind, which searches for each child by ID and
 * either builds the binding or throws, naming the first ID it could not find. Only the search area
 * is wrapped in a nested binding; the toolbar is kept as the Toolbar widget itself.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.ContactItemView;
import com.weltario.sxchatapp.widget.LatterNaviBar;

public final class FragmentContactsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ContactItemView ctGroup;

  @androidx.annotation.NonNull
  public final ContactItemView ctNewFriend;

  @androidx.annotation.NonNull
  public final ImageView ivAdd;

  @androidx.annotation.NonNull
  public final ImageView ivBack;

  /**
   * findChildViewById is generic, so the view found under latterBar is cast to LatterNaviBar when
   * assigned; a view of a different class there throws ClassCastException.
   */
  @androidx.annotation.NonNull
  public final LatterNaviBar latterBar;

  @androidx.annotation.NonNull
  public final RecyclerView ryContact;

  @androidx.annotation.NonNull
  public final BaseSearchGrayBinding searchLayout;

  /**
   * Unlike searchLayout, this is the Toolbar widget itself, so its children are not exposed as
   * fields.
   */
  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final View viewStatus;

  /**
   * Two ContactItemViews and two ImageViews share types, so swapping ctGroup with ctNewFriend, or
   * ivAdd with ivBack, in bind's constructor call would still compile. Keep both lists in the same
   * order.
   */
  private FragmentContactsBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ContactItemView ctGroup, @androidx.annotation.NonNull ContactItemView ctNewFriend,
      @androidx.annotation.NonNull ImageView ivAdd, @androidx.annotation.NonNull ImageView ivBack,
      @androidx.annotation.NonNull LatterNaviBar latterBar, @androidx.annotation.NonNull RecyclerView ryContact,
      @androidx.annotation.NonNull BaseSearchGrayBinding searchLayout, @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull View viewStatus) {
    this.rootView = rootView;
    this.ctGroup = ctGroup;
    this.ctNewFriend = ctNewFriend;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.latterBar = latterBar;
    this.ryContact = ryContact;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentContactsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentContactsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root because attachToRoot is false, and bind needs that
    // root, not parent. Attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentContactsBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    // id is set before each search, so a break leaves the missing view's ID for the message.
    // ct_group is checked first and view_status last.
    missingId: {
      id = R.id.ct_group;
      ContactItemView ctGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctGroup == null) {
        break missingId;
      }

      id = R.id.ct_new_friend;
      ContactItemView ctNewFriend = ViewBindings.findChildViewById(rootView, id);
      if (ctNewFriend == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.latterBar;
      LatterNaviBar latterBar = ViewBindings.findChildViewById(rootView, id);
      if (latterBar == null) {
        break missingId;
      }

      id = R.id.ry_contact;
      RecyclerView ryContact = ViewBindings.findChildViewById(rootView, id);
      if (ryContact == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The search view is found as a plain View and handed to BaseSearchGrayBinding.bind. If that
      // nested bind throws, toolbar and view_status are never looked up.
      BaseSearchGrayBinding binding_searchLayout = BaseSearchGrayBinding.bind(searchLayout);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new FragmentContactsBinding((ConstraintLayout) rootView, ctGroup, ctNewFriend, ivAdd,
          ivBack, latterBar, ryContact, binding_searchLayout, toolbar, viewStatus);
    }
    // Turns the numeric ID back into a name, such as one ending in id/iv_back, so the message
    // points at the missing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
