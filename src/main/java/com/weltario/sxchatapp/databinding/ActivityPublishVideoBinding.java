/*
 * Binds activity_publish_video, whose FrameLayout root is itself the only bound view. Because of
 * that, bind performs no child lookups and has no missing-id path.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltario.sxchatapp.R;

public final class ActivityPublishVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout publishVideoContainer;

  private ActivityPublishVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout publishVideoContainer) {
    this.rootView = rootView;
    this.publishVideoContainer = publishVideoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_publish_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishVideoBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    FrameLayout publishVideoContainer = (FrameLayout) rootView;

    return new ActivityPublishVideoBinding((FrameLayout) rootView, publishVideoContainer);
  }
}
