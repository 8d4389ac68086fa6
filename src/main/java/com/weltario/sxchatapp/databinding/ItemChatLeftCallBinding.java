/*
 * Binds the seven child views of the left chat call item layout under a RelativeLayout root: a
 * CheckBox, a ChatLeftConstraintLayout, a ShapeableImageView, an AppCompatImageView, a
 * LinearLayout and two AppCompatTextViews. Both inflate methods produce the tree and hand it to
 * bind. bind confirms every required id is present before constructing the binding, and a missing
 * one ends in an exception that names its resource.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.weltario.sxchatapp.widget.chat.ChatLeftConstraintLayout;

/**
 * A view binding class for the views in layout file layout/item_chat_left_call.xml.
 */
public final class ItemChatLeftCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * Typed as the app's ChatLeftConstraintLayout; the view with id cl_bubble must be that class or
   * a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final ChatLeftConstraintLayout clBubble;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivContent;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Like tvTime, typed as AppCompatTextView, so the views under these ids must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatTextView tvContentCall;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Stores the already resolved views unchanged; every argument has passed bind's null check.
   */
  private ItemChatLeftCallBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ChatLeftConstraintLayout clBubble, @NonNull ShapeableImageView ivAvatar,
      @NonNull AppCompatImageView ivContent, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView tvContentCall, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clBubble = clBubble;
    this.ivAvatar = ivAvatar;
    this.ivContent = ivContent;
    this.llContent = llContent;
    this.tvContentCall = tvContentCall;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned as RelativeLayout, the type bind cast the root to.
    return rootView;
  }

  @NonNull
  public static ItemChatLeftCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; layout_* attributes on the XML root then have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatLeftCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from changing the parent; attaching is done by addView only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_chat_left_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatLeftCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so cb_check is checked first and its absence is reported ahead
      // of any other.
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

      id = R.id.iv_content;
      AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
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
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null views; a root that is not a
      // RelativeLayout throws ClassCastException at this cast.
      return new ItemChatLeftCallBinding((RelativeLayout) rootView, cbCheck, clBubble, ivAvatar,
          ivContent, llContent, tvContentCall, tvTime);
    }
    // If cb_check and tv_time were both absent, only cb_check would be named, because the first
    // break ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
