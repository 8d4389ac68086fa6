/*
 * Binds a chat row layout whose RelativeLayout root carries fourteen required child views,
 * including three separate history text views and a LinearLayout field named ll. inflate builds
 * the row from its layout resource and passes the root to bind; bind may also be called on a root
 * inflated elsewhere. bind walks the IDs in a fixed order and keeps each found view in a local. It
 * constructs the binding only once all fourteen are found, so every public field is non-null for
 * the binding's whole life.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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

public final class ItemChatRightHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * chatHistoryTv1 through chatHistoryTv3 are looked up and checked one by one, so each must exist
   * on its own; the layout cannot omit any of the three.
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

  @NonNull
  public final ImageView ivFail;

  /**
   * Typed LinearLayout, so bind casts whatever view carries ID ll to this type and throws
   * ClassCastException if it is not one.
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
  public final TextView tvReadState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine;

  /**
   * Only stores references and does no checks of its own, relying on bind to pass non-null views.
   */
  private ItemChatRightHistoryBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull TextView chatHistoryTv1, @NonNull TextView chatHistoryTv2,
      @NonNull TextView chatHistoryTv3, @NonNull ChatLeftConstraintLayout clBubble,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivFail, @NonNull LinearLayout ll,
      @NonNull TextView tvDate, @NonNull TextView tvHistoryTitle, @NonNull TextView tvMsgType,
      @NonNull TextView tvReadState, @NonNull TextView tvTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.chatHistoryTv1 = chatHistoryTv1;
    this.chatHistoryTv2 = chatHistoryTv2;
    this.chatHistoryTv3 = chatHistoryTv3;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivFail = ivFail;
    this.ll = ll;
    this.tvDate = tvDate;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvMsgType = tvMsgType;
    this.tvReadState = tvReadState;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same root bind received, so getRoot().findViewById reaches the same view
    // instances held in these fields.
    return rootView;
  }

  @NonNull
  public static ItemChatRightHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached; parent-derived layout params are absent until the root is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRightHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but the inflater never attaches to it, so root is the
    // layout's own top view; attaching happens below only when requested.
    View root = inflater.inflate(R.layout.item_chat_right_history, parent, false);
    // Adds the root at the end of parent's children; parent must be non-null when this flag is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRightHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // Worked case: if only tv_history_title is absent, the nine lookups from cb_check through
    // tv_date pass, the tenth breaks, and the message names tv_history_title.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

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

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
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

      // The cast requires this layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ItemChatRightHistoryBinding((RelativeLayout) rootView, cbCheck, chatHistoryTv1,
          chatHistoryTv2, chatHistoryTv3, clBubble, ivAvatar, ivFail, ll, tvDate, tvHistoryTitle,
          tvMsgType, tvReadState, tvTime, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, an unchecked exception, so callers are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
