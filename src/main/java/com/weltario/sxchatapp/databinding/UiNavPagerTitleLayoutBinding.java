/*
 * Wraps an inflated RelativeLayout and gives typed access to its ImageView and TextView children.
 * Either inflate overload turns the layout resource into a view and hands it to bind, which finds
 * each child by ID and passes them with the root to the private constructor. bind can also be
 * called on a view inflated elsewhere. The instance keeps only final references to the views it
 * was built with.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class UiNavPagerTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView commNavTitleImg;

  @NonNull
  public final TextView commNavTitleText;

  private UiNavPagerTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView commNavTitleImg, @NonNull TextView commNavTitleText) {
    this.rootView = rootView;
    this.commNavTitleImg = commNavTitleImg;
    this.commNavTitleText = commNavTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiNavPagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiNavPagerTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and attaching
    // is done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_nav_pager_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiNavPagerTitleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is set just before each lookup, so after a break it still holds the ID of the child that
    // was not found.
    missingId: {
      id = R.id.comm_nav_title_img;
      ImageView commNavTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (commNavTitleImg == null) {
        break missingId;
      }

      id = R.id.comm_nav_title_text;
      TextView commNavTitleText = ViewBindings.findChildViewById(rootView, id);
      if (commNavTitleText == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-ID exception, if the root is not a
      // RelativeLayout, even when both children were found.
      return new UiNavPagerTitleLayoutBinding((RelativeLayout) rootView, commNavTitleImg,
          commNavTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
