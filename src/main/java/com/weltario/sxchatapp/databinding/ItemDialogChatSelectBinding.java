/*
 * Binds a selectable dialog item made of an AppCompatImageView and a TextView inside a
 * LinearLayout root. inflate builds R.layout.item_dialog_chat_select and passes it to bind. bind
 * looks up iv_item and then tv_item, stopping with an exception at the first absent one.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemDialogChatSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivItem;

  @NonNull
  public final TextView tvItem;

  private ItemDialogChatSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivItem, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogChatSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached item with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogChatSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Attaching is a separate step, so a true flag with a
    // null parent throws.
    View root = inflater.inflate(R.layout.item_dialog_chat_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogChatSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id tracks the current lookup so the exception below can name the missing child. For
      // example, it names iv_item if that view is absent, and tv_item is never searched.
      id = R.id.iv_item;
      AppCompatImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // Requires a LinearLayout root and throws ClassCastException for any other type.
      return new ItemDialogChatSelectBinding((LinearLayout) rootView, ivItem, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
