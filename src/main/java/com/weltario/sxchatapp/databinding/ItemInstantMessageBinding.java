/*
 * Gives typed access to the hv_friend image and tv_friend text in the item_instant_message layout.
 * Inflation produces the view tree, and bind resolves both children before building the holder. If
 * either is absent, the method throws instead of returning a binding. getRoot returns the
 * LinearLayout root that was bound.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class ItemInstantMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView hvFriend;

  @NonNull
  public final TextView tvFriend;

  private ItemInstantMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView hvFriend, @NonNull TextView tvFriend) {
    this.rootView = rootView;
    this.hvFriend = hvFriend;
    this.tvFriend = tvFriend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstantMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstantMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given. It is added to the parent only in
    // the branch below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_instant_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstantMessageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hv_friend;
      ShapeableImageView hvFriend = ViewBindings.findChildViewById(rootView, id);
      if (hvFriend == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so at the throw it always names the lookup that
      // failed.
      id = R.id.tv_friend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      return new ItemInstantMessageBinding((LinearLayout) rootView, hvFriend, tvFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
