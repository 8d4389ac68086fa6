/*
 * Gives typed access to the action button, avatar, two text views and the plain View viewLine of
 * the item_search_history_list layout. The ConstraintLayout root is also exposed as clItem.
 * inflate routes every inflation through bind, which checks each looked-up ID in turn and
 * constructs the binding only once all of them are found. The fields are final, so a binding keeps
 * the same views for its whole life.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class ItemSearchHistoryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Set to the root itself in bind, so clItem and getRoot() return the same instance.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ShapeableImageView ivFriendAvatar;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvFriendSub;

  @NonNull
  public final View viewLine;

  private ItemSearchHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ConstraintLayout clItem,
      @NonNull ShapeableImageView ivFriendAvatar, @NonNull TextView tvFriendName,
      @NonNull TextView tvFriendSub, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clItem = clItem;
    this.ivFriendAvatar = ivFriendAvatar;
    this.tvFriendName = tvFriendName;
    this.tvFriendSub = tvFriendSub;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated item rather than parent, which is the view bind expects.
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_search_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps out of this block to the throw, leaving id at the ID that failed; for
    // example, it holds R.id.tv_friend_sub if only that view is absent. clItem needs no check
    // because it is the root.
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.iv_friend_avatar;
      ShapeableImageView ivFriendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendAvatar == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView tvFriendName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = R.id.tv_friend_sub;
      TextView tvFriendSub = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendSub == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, so both casts succeed or fail
      // together.
      return new ItemSearchHistoryListBinding((ConstraintLayout) rootView, btnAction, clItem,
          ivFriendAvatar, tvFriendName, tvFriendSub, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, with the resource name of the failed ID appended to a fixed
    // prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
