/*
 * Gives typed access to the twelve child views of the left chat history item layout beneath a
 * RelativeLayout root. The inflate methods create the tree and pass it to bind, which requires
 * every child, including three separate history text views, to be present. Lookups run in field
 * order and the first one that returns null ends the search, recording its id for the thrown
 * NullPointerException. On success the constructor stores the views in public final fields that
 * callers read directly.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.chat.ChatLeftConstraintLayout;

/**
 * A view binding class for the views in layout file layout/item_chat_left_history.xml.
 */
public final class ItemChatLeftHistoryBinding implements ViewBinding {
  /**
   * Set once from bind's argument and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * One of three text views under ids chat_history_tv1 to chat_history_tv3; each is looked up and
   * required on its own.
   */
  @NonNull
  public final TextView chatHistoryTv1;

  @NonNull
  public final TextView chatHistoryTv2;

  @NonNull
  public final TextView chatHistoryTv3;

  @NonNull
  public final ChatLeftConstraintLayout clBubble;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Bound from the id ll exactly as written; a layout without that id makes bind throw.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final TextView tvTime;

  /**
   * Plain View type, so any view class under the view_line id is accepted.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; instances exist only after bind has found all twelve views.
   */
  private ItemChatLeftHistoryBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull TextView chatHistoryTv1, @NonNull TextView chatHistoryTv2,
      @NonNull TextView chatHistoryTv3, @NonNull ChatLeftConstraintLayout clBubble,
      @NonNull ShapeableImageView ivAvatar, @NonNull LinearLayout ll, @NonNull TextView tvDate,
      @NonNull TextView tvHistoryTitle, @NonNull TextView tvMsgType, @NonNull TextView tvTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.chatHistoryTv1 = chatHistoryTv1;
    this.chatHistoryTv2 = chatHistoryTv2;
    this.chatHistoryTv3 = chatHistoryTv3;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ll = ll;
    this.tvDate = tvDate;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvMsgType = tvMsgType;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrowed to RelativeLayout, the class bind cast the root to.
    return rootView;
  }

  @NonNull
  public static ItemChatLeftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach; layout_* attributes on the XML root are then not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent changes only through the explicit addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_left_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches below root, not parent, so same-id views elsewhere in the parent are not
    // matched.
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks to the throw after it, and only the end of the block
    // constructs a binding.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // The three history text views are checked in numeric order, so if chat_history_tv2 and
      // chat_history_tv3 are both absent, only chat_history_tv2 is reported.
      id = R.id.chat_history_tv1;
      TextView chatHistoryTv1 = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryTv1 == null) {
        break missingId;
      }

      id = R.id.chat_history_tv2;
      TextView chatHistoryTv2 = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryTv2 == null) {
        break missingId;
      }

      id = R.id.chat_history_tv3;
      TextView chatHistoryTv3 = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryTv3 == null) {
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

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_type;
      TextView tvMsgType = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgType == null) {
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

      // All twelve views are non-null here; the root must be a RelativeLayout or the cast throws
      // ClassCastException instead of the missing-view error.
      return new ItemChatLeftHistoryBinding((RelativeLayout) rootView, cbCheck, chatHistoryTv1,
          chatHistoryTv2, chatHistoryTv3, clBubble, ivAvatar, ll, tvDate, tvHistoryTitle, tvMsgType,
          tvTime, viewLine);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into its full
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
