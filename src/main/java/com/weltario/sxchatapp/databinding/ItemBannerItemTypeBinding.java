/*
 * Binds the two children of the banner item layout, an ImageView and a TypefaceTextView, beneath a
 * RelativeLayout root. The inflate methods create the tree and pass it to bind, which finds both
 * children by id and throws if either is absent.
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
import com.weltario.sxchatapp.widget.TypefaceTextView;

/**
 * A view binding class for the views in layout file layout/item_banner_item_type.xml.
 */
public final class ItemBannerItemTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  /**
   * Declared as TypefaceTextView, so the view found under tvLabel must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TypefaceTextView tvLabel;

  private ItemBannerItemTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPicture, @NonNull TypefaceTextView tvLabel) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching, when requested, is done by the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_banner_item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerItemTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivPicture is checked first, so if both views are absent the error names ivPicture.
      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TypefaceTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemBannerItemTypeBinding((RelativeLayout) rootView, ivPicture, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
