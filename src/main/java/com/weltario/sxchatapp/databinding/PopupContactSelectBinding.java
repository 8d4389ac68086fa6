/*
 * Keeps direct references to the six child views of the popup_contact_select layout, whose root is
 * a LinearLayout, so callers read fields instead of repeating view lookups. Both inflate overloads
 * end in bind, which finds every child by id and builds the instance through the private
 * constructor. If a child is missing, bind throws an exception that names its id. The fields never
 * change after construction, and getRoot returns the same LinearLayout that bind received.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SideBar;

public final class PopupContactSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryContact;

  @NonNull
  public final EditText shSearch;

  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final View top;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private PopupContactSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryContact, @NonNull EditText shSearch, @NonNull SideBar sidebar,
      @NonNull View top, @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ryContact = ryContact;
    this.shSearch = shSearch;
    this.sidebar = sidebar;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContactSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned tree is detached and has no
    // layout params from a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContactSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below. With attach true, LayoutInflater
    // would return the parent rather than the inflated root, and bind needs the root. The parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.popup_contact_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContactSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first child that
    // was not found. For example, if sidebar is absent, the lookups stop before R.id.top and the
    // message names sidebar's id.
    missingId: {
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

      id = R.id.sidebar;
      SideBar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all six children were found. The cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new PopupContactSelectBinding((LinearLayout) rootView, ryContact, shSearch, sidebar,
          top, tvCancel, tvConfirm);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
