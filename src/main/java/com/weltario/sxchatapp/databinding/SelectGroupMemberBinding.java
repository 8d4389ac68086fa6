/*
 * Binds the select_group_member layout, a ConstraintLayout with a LatterNaviBar, a RecyclerView
 * list and an EditText search field. inflate builds the tree and delegates to bind. bind finds the
 * three children in order and constructs the instance, or throws naming the first missing id. The
 * references are final and shared by whoever holds the binding.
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

public final class SelectGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LatterNaviBar latterBar;

  @NonNull
  public final RecyclerView ryContact;

  @NonNull
  public final EditText shSearch;

  private SelectGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LatterNaviBar latterBar, @NonNull RecyclerView ryContact,
      @NonNull EditText shSearch) {
    this.rootView = rootView;
    this.latterBar = latterBar;
    this.ryContact = ryContact;
    this.shSearch = shSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not the parent, is what bind receives.
    // The parent only shapes the layout params.
    View root = inflater.inflate(R.layout.select_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGroupMemberBinding bind(@NonNull View rootView) {
    int id;
    // The order is latterBar, ry_contact, shSearch. Because id is set before each search, a null
    // at any step leaves id naming exactly that child for the message below.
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

      // Reached only after all three lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws.
      return new SelectGroupMemberBinding((ConstraintLayout) rootView, latterBar, ryContact,
          shSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
