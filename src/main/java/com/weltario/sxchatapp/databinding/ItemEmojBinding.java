/*
 * Binds an emoji cell whose RelativeLayout root holds one ImageView. inflate builds
 * R.layout.item_emoj and passes it to bind. bind finds img_emoji or throws.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemEmojBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEmoji;

  private ItemEmojBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgEmoji) {
    this.rootView = rootView;
    this.imgEmoji = imgEmoji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached cell without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to resolve layout params, and attaching is a separate step that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_emoj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // With one lookup, a failure always names img_emoji.
      id = R.id.img_emoji;
      ImageView imgEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgEmoji == null) {
        break missingId;
      }

      // Requires a RelativeLayout root. Another type throws ClassCastException.
      return new ItemEmojBinding((RelativeLayout) rootView, imgEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
