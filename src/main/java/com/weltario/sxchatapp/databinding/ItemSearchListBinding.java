/*
 * Binds one row of the people search results: the avatar and the shown name under a LinearLayout root.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivManagerAvatar;

  @NonNull
  public final TextView tvManagerName;

  private ItemSearchListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivManagerAvatar, @NonNull TextView tvManagerName) {
    this.rootView = rootView;
    this.ivManagerAvatar = ivManagerAvatar;
    this.tvManagerName = tvManagerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the row unattached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchListBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw after the block can name the first view that was
    // not found.
    int id;
    // Each missing view breaks out of this labelled block; reaching the return means both views
    // were found.
    missingId: {
      id = R.id.iv_manager_avatar;
      // Searches the root's descendants; a view with this id but another type would fail the
      // assignment with ClassCastException.
      ImageView ivManagerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivManagerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_manager_name;
      TextView tvManagerName = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new ItemSearchListBinding((LinearLayout) rootView, ivManagerAvatar, tvManagerName);
    }
    // getResourceName gives the full name, e.g. com.weltario.sxchatapp:id/tv_manager_name, which
    // the message then ends with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
