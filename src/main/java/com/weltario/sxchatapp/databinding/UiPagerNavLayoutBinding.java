/*
 * Wraps an inflated HorizontalScrollView and exposes two LinearLayout descendants, found by the
 * IDs comm_nav_indicator_container and comm_nav_title_container, as typed fields. inflate builds
 * the view from the layout resource and passes it to bind, which finds each container by ID and
 * calls the private constructor. bind can also wrap a view inflated elsewhere. The scroll-view
 * field is not looked up; it is the root itself.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class UiPagerNavLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout commNavIndicatorContainer;

  /**
   * Holds the same object as rootView, because bind assigns the root to both.
   */
  @NonNull
  public final HorizontalScrollView commNavScrollView;

  @NonNull
  public final LinearLayout commNavTitleContainer;

  private UiPagerNavLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout commNavIndicatorContainer,
      @NonNull HorizontalScrollView commNavScrollView,
      @NonNull LinearLayout commNavTitleContainer) {
    this.rootView = rootView;
    this.commNavIndicatorContainer = commNavIndicatorContainer;
    this.commNavScrollView = commNavScrollView;
    this.commNavTitleContainer = commNavTitleContainer;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiPagerNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiPagerNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind expects; addView then attaches it when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_pager_nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiPagerNavLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.comm_nav_indicator_container;
      LinearLayout commNavIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (commNavIndicatorContainer == null) {
        break missingId;
      }

      // The root is cast here rather than searched for, since the ID lookups search below
      // rootView. A root of another type throws ClassCastException before the title container is
      // checked.
      HorizontalScrollView commNavScrollView = (HorizontalScrollView) rootView;

      id = R.id.comm_nav_title_container;
      LinearLayout commNavTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (commNavTitleContainer == null) {
        break missingId;
      }

      return new UiPagerNavLayoutBinding((HorizontalScrollView) rootView,
          commNavIndicatorContainer, commNavScrollView, commNavTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
