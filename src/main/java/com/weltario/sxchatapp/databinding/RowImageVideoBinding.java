/*
 * Binds the row_image_video layout, whose root RelativeLayout doubles as the contentRl field, next
 * to two AppCompatImageView children. inflate produces the row and bind resolves the two images by
 * id, throwing with the missing id's name if either is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class RowImageVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself rather than
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout contentRl;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatImageView videoIv;

  private RowImageVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentRl, @NonNull AppCompatImageView iv,
      @NonNull AppCompatImageView videoIv) {
    this.rootView = rootView;
    this.contentRl = contentRl;
    this.iv = iv;
    this.videoIv = videoIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_image_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-RelativeLayout root throws ClassCastException
      // before the missing-view checks. No break can happen here, which keeps id definitely
      // assigned at the error path.
      RelativeLayout contentRl = (RelativeLayout) rootView;

      id = R.id.iv;
      AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.video_iv;
      AppCompatImageView videoIv = ViewBindings.findChildViewById(rootView, id);
      if (videoIv == null) {
        break missingId;
      }

      // rootView and contentRl are passed as the same view, so changes through either field affect
      // one object.
      return new RowImageVideoBinding((RelativeLayout) rootView, contentRl, iv, videoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
