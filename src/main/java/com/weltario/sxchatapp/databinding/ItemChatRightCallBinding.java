/*
 * Wraps one inflated chat row, holding its RelativeLayout root and eight child views found by ID
 * so callers reach them without further lookups. Both inflate overloads end in bind, which
 * resolves the children in a fixed order and either builds the binding or throws naming the first
 * ID it could not find. Fields are set only in the private constructor, which only bind calls, so
 * an existing binding always has every view present.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.chat.ChatRightConstraintLayout;

public final class ItemChatRightCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ChatRightConstraintLayout clBubble;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final AppCompatImageView ivFail;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView tvContentCall;

  @NonNull
  public final AutoCompleteTextView tvTime;

  private ItemChatRightCallBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ChatRightConstraintLayout clBubble, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivContent, @NonNull AppCompatImageView ivFail,
      @NonNull LinearLayout llContent, @NonNull AppCompatTextView tvContentCall,
      @NonNull AutoCompleteTextView tvTime) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivContent = ivContent;
    this.ivFail = ivFail;
    this.llContent = llContent;
    this.tvContentCall = tvContentCall;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRightCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which is
    // what bind needs; passing parent still lets it build layout params for that root.
    View root = inflater.inflate(R.layout.item_chat_right_call, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightCallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the one that failed; if
      // several views are absent, the earliest in this order is the one reported.
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cl_bubble;
      ChatRightConstraintLayout clBubble = ViewBindings.findChildViewById(rootView, id);
      if (clBubble == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_content;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      AppCompatImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content_call;
      AppCompatTextView tvContentCall = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCall == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoCompleteTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a RelativeLayout, even if
      // all the children were found.
      return new ItemChatRightCallBinding((RelativeLayout) rootView, cbCheck, clBubble, ivAvatar,
          ivContent, ivFail, llContent, tvContentCall, tvTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
