/*
 * Binds the fragment_main_container layout: a LinearLayout root holding an included title bar, a
 * horizontal line view and a ViewPager2. The inflate methods produce the tree and delegate to
 * bind, which finds the three ids in order and throws on the first missing one. The title bar is
 * wrapped by LayoutMainPageTitleBarBinding.bind, so callers reach its views through titleBar
 * rather than by id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weltario.sxchatapp.R;

public final class FragmentMainContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding object for the included title bar, not the view itself.
   */
  @NonNull
  public final LayoutMainPageTitleBarBinding titleBar;

  @NonNull
  public final View viewHorizontalLine;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMainContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMainPageTitleBarBinding titleBar, @NonNull View viewHorizontalLine,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewHorizontalLine = viewHorizontalLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the layout root comes back instead of parent; a true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before viewHorizontalLine and viewPager are looked up.
      LayoutMainPageTitleBarBinding binding_titleBar = LayoutMainPageTitleBarBinding.bind(titleBar);

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentMainContainerBinding((LinearLayout) rootView, binding_titleBar,
          viewHorizontalLine, viewPager);
    }
    // With only viewPager absent, id is R.id.viewPager and the message ends with a name of the
    // form package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
