/*
 * Gives typed access to the eleven child views of the left chat card item layout, whose root is a
 * RelativeLayout. inflate builds the tree without letting the inflater attach it, optionally adds
 * it to the parent, and then calls bind. bind resolves each child by id in field order and
 * constructs the binding only if every lookup succeeds, so all eleven public fields are non-null.
 * The first absent id stops the search and is reported by resource name in a NullPointerException.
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
import com.weltario.sxchatapp.widget.chat.ChatLeftConstraintLayout;

/**
 * A view binding class for the views in layout file layout/item_chat_left_card.xml.
 */
public final class ItemChatLeftCardBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ChatLeftConstraintLayout clBubble;

  @NonNull
  public final ShapeableImageView ivAvatar;

  /**
   * Shares its type with ivAvatar; the two are told apart only by their ids, iv_avatar and
   * iv_msg_thumb.
   */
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
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so any kind of view with the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private; bind is the only caller and supplies views it has already checked.
   */
  private ItemChatLeftCardBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ChatLeftConstraintLayout clBubble, @NonNull ShapeableImageView ivAvatar,
      @NonNull ShapeableImageView ivMsgThumb, @NonNull TextView tvDate,
      @NonNull TextView tvMsgType, @NonNull TextView tvMsgTypeContent,
      @NonNull TextView tvMsgTypeSub, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivMsgThumb = ivMsgThumb;
    this.tvDate = tvDate;
    this.tvMsgType = tvMsgType;
    this.tvMsgTypeContent = tvMsgTypeContent;
    this.tvMsgTypeSub = tvMsgTypeSub;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as RelativeLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemChatLeftCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller adds getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; the parent, if given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.item_chat_left_card, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step records the id before searching, so on failure id identifies exactly the view
      // that was not found.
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

      // A ShapeableImageView is required here as well; a view of another class under this id makes
      // the assignment throw ClassCastException.
      id = R.id.iv_msg_thumb;
      ShapeableImageView ivMsgThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgThumb == null) {
        break missingId;
      }

      id = R.id.tv_date;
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tv_time comes late in the order, so an earlier absent view is reported first even if this
      // one is also absent.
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

      // Reached only when all eleven lookups succeed; the root must be a RelativeLayout or this
      // cast throws.
      return new ItemChatLeftCardBinding((RelativeLayout) rootView, cbCheck, clBubble, ivAvatar,
          ivMsgThumb, tvDate, tvMsgType, tvMsgTypeContent, tvMsgTypeSub, tvName, tvTime, viewLine);
    }
    // Converts the recorded numeric id into its package:id/entry name so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
