/*
 * Collects the check box, avatar image and name text of the item_recently_contacts layout into
 * final fields. Inflation goes through inflate, which hands the root to bind. bind searches the
 * tree for each ID in turn and builds the binding only when all three exist; otherwise it throws,
 * naming the first one that is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class ItemRecentlyContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbInstant;

  @NonNull
  public final ShapeableImageView ivRecentlyContactsHead;

  @NonNull
  public final TextView tvRecentlyContactsName;

  private ItemRecentlyContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbInstant, @NonNull ShapeableImageView ivRecentlyContactsHead,
      @NonNull TextView tvRecentlyContactsName) {
    this.rootView = rootView;
    this.cbInstant = cbInstant;
    this.ivRecentlyContactsHead = ivRecentlyContactsHead;
    this.tvRecentlyContactsName = tvRecentlyContactsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentlyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentlyContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters at this step. It becomes the
    // actual parent only through addView below, which needs it non-null.
    View root = inflater.inflate(R.layout.item_recently_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentlyContactsBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried. The labeled block lets every null check jump to one shared
    // error path instead of repeating the throw three times.
    int id;
    missingId: {
      id = R.id.cb_instant;
      CheckBox cbInstant = ViewBindings.findChildViewById(rootView, id);
      if (cbInstant == null) {
        break missingId;
      }

      id = R.id.iv_recently_contacts_head;
      ShapeableImageView ivRecentlyContactsHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentlyContactsHead == null) {
        break missingId;
      }

      id = R.id.tv_recently_contacts_name;
      TextView tvRecentlyContactsName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyContactsName == null) {
        break missingId;
      }

      // Reached only when all three finds succeeded, so none of the public fields can be null.
      return new ItemRecentlyContactsBinding((RelativeLayout) rootView, cbInstant,
          ivRecentlyContactsHead, tvRecentlyContactsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A tree that has cb_instant but no iv_recently_contacts_head ends here with the message
    // naming iv_recently_contacts_head; in that case tv_recently_contacts_name is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
