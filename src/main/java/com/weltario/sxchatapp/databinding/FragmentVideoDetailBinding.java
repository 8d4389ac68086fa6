/*
 * Inflates the video-detail layout and holds its single required child, a ViewPager2, beside the
 * FrameLayout root. Inflation, optional attachment and binding follow one path, and binding throws
 * a NullPointerException naming the id if the pager is missing.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weltario.sxchatapp.R;

public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 videoDetailPager;

  private FragmentVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 videoDetailPager) {
    this.rootView = rootView;
    this.videoDetailPager = videoDetailPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.videoDetailPager;
      // Only one id is required here, so this lookup alone decides whether bind succeeds or
      // throws.
      ViewPager2 videoDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is of another class fails with a
      // ClassCastException.
      return new FragmentVideoDetailBinding((FrameLayout) rootView, videoDetailPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
