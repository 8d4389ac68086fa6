/*
 * Binds a chat row layout: a RelativeLayout root and eleven required child views, among them two
 * image views, a check box and a plain View named viewLine. inflate turns the layout resource into
 * views and passes the root to bind, the single place the binding is built. bind searches the IDs
 * in order. Only the constructor call returns from the labeled block, and any null lookup skips to
 * the throw with that ID.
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

public final class ItemChatRightNoticeBinding implements ViewBinding {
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

  /**
   * A plain ImageView, so any ImageView subclass found under this ID passes the cast in bind.
   */
  @NonNull
  public final ImageView ivMsgThumb;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMsgTypeContent;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvReadState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * Stores references only; the non-null guarantee comes from bind's checks before this call.
   */
  private ItemChatRightNoticeBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ChatLeftConstraintLayout clBubble, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivFail, @NonNull ImageView ivMsgThumb, @NonNull TextView tvDate,
      @NonNull TextView tvMsgTypeContent, @NonNull TextView tvNotice, @NonNull TextView tvReadState,
      @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.ivMsgThumb = ivMsgThumb;
    this.tvDate = tvDate;
    this.tvMsgTypeContent = tvMsgTypeContent;
    this.tvNotice = tvNotice;
    this.tvReadState = tvReadState;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the RelativeLayout given to bind and never a parent, even when inflate attached it.
    return rootView;
  }

  @NonNull
  public static ItemChatRightNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_right_notice, parent, false);
    // Done after inflation rather than by the inflater so root stays this layout's own view;
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightNoticeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets every failing lookup share one throw; only the return inside it
    // avoids that path.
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
      ImageView ivMsgThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgThumb == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Example: if tv_msg_type_content and tv_notice are both absent, this lookup breaks first,
      // so only tv_msg_type_content appears in the message.
      id = R.id.tv_msg_type_content;
      TextView tvMsgTypeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root other than a RelativeLayout.
      return new ItemChatRightNoticeBinding((RelativeLayout) rootView, cbCheck, clBubble, ivAvatar,
          ivFail, ivMsgThumb, tvDate, tvMsgTypeContent, tvNotice, tvReadState, tvTime, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates to whatever called inflate or bind unless caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
