/*
 * Binds the main page title bar, a FrameLayout with two ImageViews and a CommonTabLayout from the
 * com.flyco.tablayout package. Both inflate paths end in bind, which looks up ivCalendar, ivSearch
 * and tabLayout in that order and throws on the first one that is missing.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.weltario.sxchatapp.R;

public final class LayoutMainPageTitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final CommonTabLayout tabLayout;

  private LayoutMainPageTitleBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivSearch,
      @NonNull CommonTabLayout tabLayout) {
    this.rootView = rootView;
    this.ivCalendar = ivCalendar;
    this.ivSearch = ivSearch;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainPageTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainPageTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_page_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainPageTitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if ivCalendar and ivSearch are found but tabLayout is not, id was set to
    // R.id.tabLayout just before the failed lookup, so the message carries tabLayout's resource
    // name.
    missingId: {
      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The result is assigned to a CommonTabLayout, so a view with this id but of another type
      // throws ClassCastException here.
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new LayoutMainPageTitleBarBinding((FrameLayout) rootView, ivCalendar, ivSearch,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
