/*
 * Wraps an inflated FrameLayout and exposes two LinearLayout children, found by the IDs
 * comm_nav_indicator_container and comm_nav_title_container, as typed fields. inflate turns the
 * layout resource into a view and passes it to bind. bind finds both children and calls the
 * private constructor. It can also be used on its own for a view inflated elsewhere.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class UiPagerNavLayoutNoScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout commNavIndicatorContainer;

  @NonNull
  public final LinearLayout commNavTitleContainer;

  private UiPagerNavLayoutNoScrollBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout commNavIndicatorContainer,
      @NonNull LinearLayout commNavTitleContainer) {
    this.rootView = rootView;
    this.commNavIndicatorContainer = commNavIndicatorContainer;
    this.commNavTitleContainer = commNavTitleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPagerNavLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPagerNavLayoutNoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_pager_nav_layout_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPagerNavLayoutNoScrollBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break skips the return, so control reaches the exception code with id set to the lookup
    // that just returned null. For example, a missing title container yields
    // R.id.comm_nav_title_container in the message.
    missingId: {
      id = R.id.comm_nav_indicator_container;
      LinearLayout commNavIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (commNavIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.comm_nav_title_container;
      LinearLayout commNavTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (commNavTitleContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException even after both
      // children were found.
      return new UiPagerNavLayoutNoScrollBinding((FrameLayout) rootView,
          commNavIndicatorContainer, commNavTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
