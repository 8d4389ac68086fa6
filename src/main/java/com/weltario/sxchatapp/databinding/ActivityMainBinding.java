/*
 * Gives typed access to the activity_main layout: a CoordinatorLayout root holding a
 * BottomNavigationView, its FrameLayout container, a FrameLayout named fabAdd and a
 * FragmentContainerView. inflate builds the tree and passes it to bind, which checks the children
 * in a fixed order and throws on the first one missing. The root is exposed both through getRoot
 * and through the public container field, which point to the same object.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weltario.sxchatapp.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same view as container, kept private so that it is reached through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final FrameLayout bottomNavContainer;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FrameLayout fabAdd;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Private, so only bind constructs an instance, and only after each lookup has found its view.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull FrameLayout bottomNavContainer,
      @NonNull CoordinatorLayout container, @NonNull FrameLayout fabAdd,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.bottomNavContainer = bottomNavContainer;
    this.container = container;
    this.fabAdd = fabAdd;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place the root themselves; no parent is given, so no layout params are
    // taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asks to. The parent here
    // only supplies layout params, and the addView below does the attaching, so a true flag with a
    // null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the first
      // one. bottom_nav is checked before bottom_nav_container, fab_add and nav_host_fragment.
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.bottom_nav_container;
      FrameLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      // The cast comes after two lookups. A root of the wrong type that is also missing bottom_nav
      // reports the missing id, not a ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.fab_add;
      FrameLayout fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNav, bottomNavContainer,
          container, fabAdd, navHostFragment);
    }
    // The exception text is the resource name of whichever id the block stopped on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
