/*
 * Binds a chat row with a thumbnail: the RelativeLayout root plus seven required child views,
 * among them a ConstraintLayout bubble and a view of type XuanProgressPar. inflate creates the row
 * and hands its root to bind. bind looks up each ID in turn and builds the binding only when none
 * is missing; otherwise it throws with the missing ID's resource name.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.dialog.XuanProgressPar;

public final class ItemChatRightImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ConstraintLayout clBubble;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ShapeableImageView ivThumb;

  @NonNull
  public final TextView tvTime;

  /**
   * Held with its declared type, so bind casts the found view to XuanProgressPar and fails with
   * ClassCastException if the ID belongs to a view of another type.
   */
  @NonNull
  public final XuanProgressPar xProgress;

  private ItemChatRightImageBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ConstraintLayout clBubble, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivFail, @NonNull ShapeableImageView ivThumb, @NonNull TextView tvTime,
      @NonNull XuanProgressPar xProgress) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.ivThumb = ivThumb;
    this.tvTime = tvTime;
    this.xProgress = xProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.item_chat_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in the listed order; with seven views, a missing x_progress is only detected
      // after the other six succeed.
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cl_bubble;
      ConstraintLayout clBubble = ViewBindings.findChildViewById(rootView, id);
      if (clBubble == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ShapeableImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.x_progress;
      XuanProgressPar xProgress = ViewBindings.findChildViewById(rootView, id);
      if (xProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new ItemChatRightImageBinding((RelativeLayout) rootView, cbCheck, clBubble, ivAvatar,
          ivFail, ivThumb, tvTime, xProgress);
    }
    // getResourceName renders id as package:type/entry, so the message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
