/*
 * Gives typed access to a layout whose only view is a BannerViewPager. bind reuses the root as the
 * bannerViewPager field, so both refer to one object. inflate builds
 * R.layout.item_community_horizontal_scrollcard_type and routes it through bind.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weltario.sxchatapp.R;
import com.zhpan.bannerview.BannerViewPager;

public final class ItemCommunityHorizontalScrollcardTypeBinding implements ViewBinding {
  @NonNull
  private final BannerViewPager rootView;

  @NonNull
  public final BannerViewPager bannerViewPager;

  private ItemCommunityHorizontalScrollcardTypeBinding(@NonNull BannerViewPager rootView,
      @NonNull BannerViewPager bannerViewPager) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
  }

  @Override
  @NonNull
  public BannerViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityHorizontalScrollcardTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns an unattached view built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityHorizontalScrollcardTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done separately, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_community_horizontal_scrollcard_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityHorizontalScrollcardTypeBinding bind(@NonNull View rootView) {
    // An explicit null check gives a NullPointerException named rootView instead of failing at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the pager itself, so no children are searched. A non-BannerViewPager root
    // throws ClassCastException.
    BannerViewPager bannerViewPager = (BannerViewPager) rootView;

    return new ItemCommunityHorizontalScrollcardTypeBinding((BannerViewPager) rootView,
        bannerViewPager);
  }
}
