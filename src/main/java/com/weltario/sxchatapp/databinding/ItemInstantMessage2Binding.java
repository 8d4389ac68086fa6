/*
 * Binds the item_instant_message2 layout to a holder with an image view and a text view, both
 * required, under a LinearLayout root. The ids and field types are the same as in
 * ItemInstantMessageBinding; only the inflated layout differs. inflate creates the tree and bind
 * resolves the two children. A missing child ends in a NullPointerException naming its id.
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

public final class ItemInstantMessage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView hvFriend;

  @NonNull
  public final TextView tvFriend;

  private ItemInstantMessage2Binding(@NonNull LinearLayout rootView,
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
  public static ItemInstantMessage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstantMessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView separately gives the same
    // attached result, while bind still gets the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_instant_message2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstantMessage2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // hv_friend is checked first, so if both views are missing the error reports hv_friend only.
      id = R.id.hv_friend;
      ShapeableImageView hvFriend = ViewBindings.findChildViewById(rootView, id);
      if (hvFriend == null) {
        break missingId;
      }

      id = R.id.tv_friend;
      TextView tvFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvFriend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, and getRoot returns it with that
      // type.
      return new ItemInstantMessage2Binding((LinearLayout) rootView, hvFriend, tvFriend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
