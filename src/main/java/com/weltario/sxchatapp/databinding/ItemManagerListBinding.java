/*
 * Binds the item_manager_list layout, whose root is a RelativeLayout, to four typed views: an
 * action button, an avatar image and two text views for name and tag. Callers inflate through
 * either overload or pass an existing root to bind. bind checks all four ids in a fixed order and
 * builds the holder only when every one is found.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class ItemManagerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ShapeableImageView ivManagerAvatar;

  @NonNull
  public final TextView tvManagerName;

  @NonNull
  public final TextView tvTag;

  private ItemManagerListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull ShapeableImageView ivManagerAvatar,
      @NonNull TextView tvManagerName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivManagerAvatar = ivManagerAvatar;
    this.tvManagerName = tvManagerName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params during inflation, but only the attachToParent
    // branch actually adds the root to it.
    View root = inflater.inflate(R.layout.item_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManagerListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup order is btn_action, iv_manager_avatar, tv_manager_name, tv_tag. With several
      // views missing, only the first of them in that order is reported.
      id = R.id.btn_action;
      // The lookup result is typed to the declared variable, so a view under this id that is not a
      // MaterialButton fails with a ClassCastException rather than returning null.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.iv_manager_avatar;
      ShapeableImageView ivManagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_manager_name;
      TextView tvManagerName = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null. The root must be a RelativeLayout for
      // this cast to succeed.
      return new ItemManagerListBinding((RelativeLayout) rootView, btnAction, ivManagerAvatar,
          tvManagerName, tvTag);
    }
    // For example, if tv_manager_name is absent, id was last set to tv_manager_name before the
    // break, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
