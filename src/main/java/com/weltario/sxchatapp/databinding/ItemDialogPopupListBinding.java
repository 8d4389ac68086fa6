/*
 * Binds a popup list item with an ImageView and a TextView under a RelativeLayout root. inflate
 * builds R.layout.item_dialog_popup_list and hands the root to bind. bind resolves iv_item before
 * tv_item and throws at the first one missing.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemDialogPopupListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final TextView tvItem;

  private ItemDialogPopupListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivItem,
      @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogPopupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached item that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogPopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. The row is attached below when the flag is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogPopupListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id at the missing view. For example,
      // tv_item is named when iv_item was found but tv_item was not.
      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ItemDialogPopupListBinding((RelativeLayout) rootView, ivItem, tvItem);
    }
    // The resource name makes the message readable instead of showing a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
