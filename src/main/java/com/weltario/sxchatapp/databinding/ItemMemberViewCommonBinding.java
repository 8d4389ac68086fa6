/*
 * Holds the six required child views of the item_member_view_common layout under a RelativeLayout
 * root: a checkbox, an avatar, three text views and a plain view named viewLine. Inflating or
 * binding an existing root both end in bind. bind resolves the ids one after another and either
 * returns a fully filled holder or throws naming the first absent id. No field is ever null in a
 * returned binding.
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

public final class ItemMemberViewCommonBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvRole;

  /**
   * Typed only as View, so any widget class under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemMemberViewCommonBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ShapeableImageView ivContactAvatar, @NonNull TextView tvContactName,
      @NonNull TextView tvCount, @NonNull TextView tvRole, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivContactAvatar = ivContactAvatar;
    this.tvContactName = tvContactName;
    this.tvCount = tvCount;
    this.tvRole = tvRole;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberViewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberViewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and, if requested, attached by addView afterwards. Calling
    // with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_member_view_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberViewCommonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Six lookups run in a fixed order: cb_check, iv_contact_avatar, tv_contact_name, tv_count,
    // tv_role, view_line. The first null one ends the block.
    missingId: {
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

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Because the variable is a plain View, this lookup can only fail by finding nothing, not by
      // finding a view of the wrong class.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All six views were found at this point. The cast still requires the root to be a
      // RelativeLayout.
      return new ItemMemberViewCommonBinding((RelativeLayout) rootView, cbCheck, ivContactAvatar,
          tvContactName, tvCount, tvRole, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If, say, only tv_role is missing, the five earlier lookups pass, id is left at tv_role, and
    // that resource name ends up in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
