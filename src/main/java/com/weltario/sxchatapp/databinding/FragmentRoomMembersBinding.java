/*
 * Gives typed access to the views of one inflated layout with a ConstraintLayout root, including
 * the project's LatterNaviBar widget, a RecyclerView, an EditText and an included toolbar. The
 * inflate overloads build the tree and pass it to bind, which looks up the five children in
 * declaration order, binds the toolbar through its own binding class and builds the instance
 * through the private constructor. A missing child stops the lookups and is reported by its
 * resource name.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.LatterNaviBar;

public final class FragmentRoomMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared with the custom widget type, so a view of another class under latterBar makes the
   * assignment in bind throw a ClassCastException instead of breaking out.
   */
  @NonNull
  public final LatterNaviBar latterBar;

  @NonNull
  public final RecyclerView ryContact;

  @NonNull
  public final EditText shSearch;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentRoomMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LatterNaviBar latterBar, @NonNull RecyclerView ryContact, @NonNull EditText shSearch,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.latterBar = latterBar;
    this.ryContact = ryContact;
    this.shSearch = shSearch;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the root; the root is
    // added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_room_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomMembersBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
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

      id = R.id.shSearch;
      EditText shSearch = ViewBindings.findChildViewById(rootView, id);
      if (shSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included toolbar is bound only after its view passed the null check, so the nested
      // binding is not handed null here.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Example: if latterBar and ry_contact are found but shSearch is missing, id holds
      // R.id.shSearch at the break and the exception names it.
      return new FragmentRoomMembersBinding((ConstraintLayout) rootView, latterBar, ryContact,
          shSearch, binding_toolbar, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
