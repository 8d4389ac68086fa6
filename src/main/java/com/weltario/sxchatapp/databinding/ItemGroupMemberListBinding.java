/*
 * Holds the avatar image and name text found in the item_group_member_list layout, whose root is a
 * LinearLayout. Inflating always goes through bind. bind looks up both children in a fixed order
 * and builds the holder only when both exist. Otherwise it turns the last id it tried into a
 * resource name and throws a NullPointerException carrying that name.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class ItemGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  private ItemGroupMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivMemberAvatar, @NonNull TextView tvMemberName) {
    this.rootView = rootView;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberName = tvMemberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the inflater size the root from the parent's layout params without
    // adding it to the parent. addView below does the attaching, and only when asked.
    View root = inflater.inflate(R.layout.item_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, so only the code after it can run. That code
    // throws, and no partly filled binding is ever returned.
    missingId: {
      id = R.id.iv_member_avatar;
      ShapeableImageView ivMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      return new ItemGroupMemberListBinding((LinearLayout) rootView, ivMemberAvatar, tvMemberName);
    }
    // id still holds the value set just before the failed lookup. For example, if iv_member_avatar
    // is found but tv_member_name is not, the message names tv_member_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
