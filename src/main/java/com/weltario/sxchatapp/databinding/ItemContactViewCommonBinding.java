/*
 * Binds a contact row whose RelativeLayout root holds a checkbox, an avatar, name and count
 * labels, and a divider view. inflate builds R.layout.item_contact_view_common and passes the root
 * to bind. bind resolves all five children in a fixed order before building the binding, so an
 * instance always carries every field non-null.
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

public final class ItemContactViewCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ShapeableImageView ivContactAvatar;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as a plain View, so any view type with id view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemContactViewCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull ShapeableImageView ivContactAvatar,
      @NonNull TextView tvContactName, @NonNull TextView tvCount, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivContactAvatar = ivContactAvatar;
    this.tvContactName = tvContactName;
    this.tvCount = tvCount;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactViewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactViewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here only resolves layout params, and attaching happens afterwards.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contact_view_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactViewCommonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Lookups run cb_check, iv_contact_avatar, tv_contact_name, tv_count, view_line, and the
      // first null stops the sequence. id then still holds that child's id.
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_contact_avatar;
      ShapeableImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Otherwise it throws
      // ClassCastException.
      return new ItemContactViewCommonBinding((RelativeLayout) rootView, cbCheck, ivContactAvatar,
          tvContactName, tvCount, viewLine);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, it
    // names tv_count when the first three lookups succeeded and the fourth did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
