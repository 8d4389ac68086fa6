/*
 * Binds the video content of an instant confirm message: a LinearLayout root with a RelativeLayout
 * rlImage, a ShapeableImageView card, a start image and a content text view. Whether built by
 * inflate or by bind on an existing view, the binding always comes from bind. bind looks up four
 * ids and fails on the first one that is missing.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class MessageInstantConfirmVideoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final ShapeableImageView ivCard;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final TextView tvContent;

  private MessageInstantConfirmVideoContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgStart, @NonNull ShapeableImageView ivCard,
      @NonNull RelativeLayout rlImage, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgStart = imgStart;
    this.ivCard = ivCard;
    this.rlImage = rlImage;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInstantConfirmVideoContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInstantConfirmVideoContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params; addView attaches the root once when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.message_instant_confirm_video_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInstantConfirmVideoContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is img_start, ivCard, rl_image, tv_content. For example, with img_start and ivCard
    // present but rl_image absent, id is R.id.rl_image at the break and tv_content is never
    // searched.
    missingId: {
      id = R.id.img_start;
      // findChildViewById searches the subtrees below rootView, so these views may be nested at
      // any depth, but the root itself is never matched.
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ShapeableImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new MessageInstantConfirmVideoContentBinding((LinearLayout) rootView, imgStart, ivCard,
          rlImage, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
