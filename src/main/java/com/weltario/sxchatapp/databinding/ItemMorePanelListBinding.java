/*
 * Wraps the item_more_panel_list layout: a LinearLayout root containing an image, a text view and
 * a RelativeLayout named rl_item. The inflate overloads create the tree, and bind collects the
 * three children by id. If any of them is absent, bind throws a NullPointerException naming it
 * instead of returning a partly filled holder.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemMorePanelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  /**
   * rlItem is a container inside the root, not the root itself, so getRoot and rlItem are
   * different views.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvItem;

  private ItemMorePanelListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem,
      @NonNull RelativeLayout rlItem, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.rlItem = rlItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMorePanelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMorePanelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The parent only shapes layout params here, and
    // attaching happens in the branch below.
    View root = inflater.inflate(R.layout.item_more_panel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMorePanelListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.rl_item;
      // A view with id rl_item that is not a RelativeLayout fails at this assignment with a
      // ClassCastException, not at the null check.
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The order of the constructor arguments must match the parameter list, since ivItem, rlItem
      // and tvItem are positional.
      return new ItemMorePanelListBinding((LinearLayout) rootView, ivItem, rlItem, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
