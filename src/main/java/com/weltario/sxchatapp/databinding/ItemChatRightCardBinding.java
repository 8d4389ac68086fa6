/*
 * Binds a chat row layout: a RelativeLayout root and twelve required child views, resolved once
 * and kept in final public fields. Callers either inflate the row layout, optionally adding it to
 * a parent, or hand an already inflated root to bind. bind checks the twelve IDs one after another
 * and stops at the first absent one. A returned binding therefore never holds a null view, and a
 * layout missing any of them fails at once with the missing ID in the message.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.chat.ChatLeftConstraintLayout;

public final class ItemChatRightCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ChatLeftConstraintLayout clBubble;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ShapeableImageView ivMsgThumb;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final TextView tvMsgTypeContent;

  @NonNull
  public final TextView tvMsgTypeSub;

  @NonNull
  public final TextView tvReadState;

  @NonNull
  public final TextView tvTime;

  /**
   * Declared as plain View, so any widget with this ID satisfies the lookup without a narrower
   * type check.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so every instance comes from bind with all twelve views already found.
   */
  private ItemChatRightCardBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ChatLeftConstraintLayout clBubble, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivFail, @NonNull ShapeableImageView ivMsgThumb, @NonNull TextView tvDate,
      @NonNull TextView tvMsgType, @NonNull TextView tvMsgTypeContent,
      @NonNull TextView tvMsgTypeSub, @NonNull TextView tvReadState, @NonNull TextView tvTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.ivMsgThumb = ivMsgThumb;
    this.tvDate = tvDate;
    this.tvMsgType = tvMsgType;
    this.tvMsgTypeContent = tvMsgTypeContent;
    this.tvMsgTypeSub = tvMsgTypeSub;
    this.tvReadState = tvReadState;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root passed to bind, typed as RelativeLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemChatRightCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached with no parent; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's root rather than parent, and bind must
    // receive that root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_right_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Views added to a parent and views left detached go through the same checks.
    return bind(root);
  }

  @NonNull
  public static ItemChatRightCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cl_bubble;
      ChatLeftConstraintLayout clBubble = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.iv_msg_thumb;
      ShapeableImageView ivMsgThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgThumb == null) {
        break missingId;
      }

      id = R.id.tv_date;
      // The lookup's generic result is cast at this assignment, so a view under this ID that is
      // not a TextView throws ClassCastException here rather than counting as missing.
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_msg_type;
      TextView tvMsgType = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgType == null) {
        break missingId;
      }

      id = R.id.tv_msg_type_content;
      TextView tvMsgTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_type_sub;
      TextView tvMsgTypeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTypeSub == null) {
        break missingId;
      }

      id = R.id.tv_read_state;
      TextView tvReadState = ViewBindings.findChildViewById(rootView, id);
      if (tvReadState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This is the last lookup, and reaching the constructor needs all twelve to succeed; if only
      // this view is absent, the eleven before it pass and view_line is the ID reported.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemChatRightCardBinding((RelativeLayout) rootView, cbCheck, clBubble, ivAvatar,
          ivFail, ivMsgThumb, tvDate, tvMsgType, tvMsgTypeContent, tvMsgTypeSub, tvReadState, tvTime,
          viewLine);
    }
    // Runs only after a break; id holds the ID of the lookup that returned null, and
    // getResourceName renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
