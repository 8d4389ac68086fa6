/*
 * Binds the topic_item_photo_layout, a ConstraintLayout holding a single ShapeableImageView.
 * inflate creates the view and bind finds the image by id, returning a binding with both
 * references, or throwing with the id's name when the image is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class TopicItemPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView mineItemPhotoIv;

  private TopicItemPhotoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView mineItemPhotoIv) {
    this.rootView = rootView;
    this.mineItemPhotoIv = mineItemPhotoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflated root is returned. Attaching to the parent is done
    // below, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_item_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always reports mineItemPhotoIv.
    missingId: {
      id = R.id.mineItemPhotoIv;
      ShapeableImageView mineItemPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (mineItemPhotoIv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the image is found, so a wrong root type
      // throws ClassCastException instead of the missing-view message.
      return new TopicItemPhotoLayoutBinding((ConstraintLayout) rootView, mineItemPhotoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
