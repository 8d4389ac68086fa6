/*
 * Binds the fragment_collect layout. inflate produces the root view and hands it to bind, which
 * finds each required child by ID and wraps the search area and the toolbar in their own nested
 * bindings. The result gives typed access to the tab strip, the ViewPager2 pager and a status
 * view, all under a ConstraintLayout root.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.weltario.sxchatapp.R;

public final class FragmentCollectBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view found under search_layout; the search area's inner views
   * are reached through it, not through this class.
   */
  @androidx.annotation.NonNull
  public final BaseSearchGrayBinding searchLayout;

  @androidx.annotation.NonNull
  public final TabLayout tabLayout;

  @androidx.annotation.NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @androidx.annotation.NonNull
  public final ViewPager2 viewPager;

  @androidx.annotation.NonNull
  public final View viewStatus;

  private FragmentCollectBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull BaseSearchGrayBinding searchLayout,
      @androidx.annotation.NonNull TabLayout tabLayout,
      @androidx.annotation.NonNull BaseToolbarLayoutBinding toolbar,
      @androidx.annotation.NonNull ViewPager2 viewPager, @androidx.annotation.NonNull View viewStatus) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewStatus = viewStatus;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentCollectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentCollectBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so that it returns the inflated root itself. Attaching
    // is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentCollectBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    // Lookups run in the order search_layout, tab_layout, toolbar, view_pager, view_status. id is
    // set just before each search, so the first missing view in that order is the one named in the
    // error.
    missingId: {
      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // Built right after the search view is found, so a failure inside the nested bind surfaces
      // before tab_layout is checked.
      BaseSearchGrayBinding binding_searchLayout = BaseSearchGrayBinding.bind(searchLayout);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass; a root of another
      // type throws ClassCastException here.
      return new FragmentCollectBinding((ConstraintLayout) rootView, binding_searchLayout, tabLayout,
          binding_toolbar, viewPager, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
