/*
 * Binds one row of the block list layout: an action button, an avatar, a name label and a divider,
 * inside a ConstraintLayout root. bind looks up four children by id and throws on the first one it
 * cannot find. The root is exposed twice, through getRoot() and through the public clItem field,
 * which are the same object.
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

/**
 * A view binding class for the views in layout file layout/item_black_list.xml.
 */
public final class ItemBlackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * Refers to the same view as rootView; bind assigns the cast root here instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ShapeableImageView ivFriendAvatar;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final View viewLine;

  /**
   * Takes views that bind has already resolved and null-checked; it performs no lookups of its
   * own.
   */
  private ItemBlackListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ConstraintLayout clItem,
      @NonNull ShapeableImageView ivFriendAvatar, @NonNull TextView tvFriendName,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.clItem = clItem;
    this.ivFriendAvatar = ivFriendAvatar;
    this.tvFriendName = tvFriendName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, for callers that add the row to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only provides layout params for the root.
    View root = inflater.inflate(R.layout.item_black_list, parent, false);
    if (attachToParent) {
      // Attaching is explicit and needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_action;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // No lookup and no null check: the root is used as clItem directly, so this view can never
      // be reported missing. If the root is not a ConstraintLayout, this cast throws before the
      // remaining lookups run.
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemBlackListBinding((ConstraintLayout) rootView, btnAction, clItem, ivFriendAvatar,
          tvFriendName, viewLine);
    }
    // id still holds the last id tried, for example R.id.view_line when only the divider is
    // absent, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
