/*
 * Holds the list, search field and cancel and confirm labels of the popup_prefix_select layout,
 * under a LinearLayout root. It uses the same child ids as the contact-select popup, without the
 * side bar and top view, and each binding searches only inside its own root. inflate leads into
 * bind, which resolves the four children in order and throws naming the first missing id.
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

public final class PopupPrefixSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryContact;

  @NonNull
  public final EditText shSearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private PopupPrefixSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryContact, @NonNull EditText shSearch, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ryContact = ryContact;
    this.shSearch = shSearch;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPrefixSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPrefixSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the inflated root even when a parent is
    // given. Attaching follows explicitly.
    View root = inflater.inflate(R.layout.popup_prefix_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPrefixSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so leaving the block on a null still knows which
    // id failed. For example, a missing tv_cancel stops the search before tv_confirm.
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

      // Reached only when all four lookups are non-null. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new PopupPrefixSelectBinding((LinearLayout) rootView, ryContact, shSearch, tvCancel,
          tvConfirm);
    }
    // Converts the failing id into its resource name so the NullPointerException message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
