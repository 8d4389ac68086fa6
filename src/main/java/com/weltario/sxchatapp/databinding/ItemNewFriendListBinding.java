/*
 * Binds the views of the item_new_friend_list layout into final typed fields. Callers either
 * inflate through one of the inflate overloads or hand an existing root to bind. bind resolves the
 * five looked-up children in order and fails on the first one that is absent, and the constructor
 * runs only after all of them are found. clItem and the root refer to the same ConstraintLayout.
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

public final class ItemNewFriendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by a lookup, so it can
   * never cause a missing-view error.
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

  private ItemNewFriendListBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemNewFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation returns the inflated item rather than the parent, which
    // is the view bind needs. Attaching happens afterwards only on request, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_new_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewFriendListBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw can report the ID whose lookup failed. For
    // example, if btn_action and iv_friend_avatar resolve but tv_friend_name does not, the message
    // names tv_friend_name.
    int id;
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root itself serves as clItem, so no null check is needed; this cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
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

      return new ItemNewFriendListBinding((ConstraintLayout) rootView, btnAction, clItem,
          ivFriendAvatar, tvFriendName, tvFriendSub, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so the failure shows which
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
