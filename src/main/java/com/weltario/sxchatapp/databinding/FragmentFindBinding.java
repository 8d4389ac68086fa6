/*
 * Gives typed access to the views of the fragment_find layout, which include a ViewPager2 and a
 * MagicIndicator tab strip. Both inflate overloads build the layout and pass its root to bind.
 * bind resolves five required children by id and returns the binding, or throws naming the first
 * child it could not find.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.magicindicator.MagicIndicator;

public final class FragmentFindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPerson;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator tabHome;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewStatus;

  private FragmentFindBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPerson,
      @NonNull ImageView ivSearch, @NonNull MagicIndicator tabHome, @NonNull ViewPager2 viewPager,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivPerson = ivPerson;
    this.ivSearch = ivSearch;
    this.tabHome = tabHome;
    this.viewPager = viewPager;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the returned root is the inflated view itself. It is added to
    // parent afterwards only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so after a break id points to the first missing view in the order
    // iv_person, iv_search, tab_home, viewPager, view_status. For example, if only viewPager is
    // absent, the message names viewPager.
    missingId: {
      id = R.id.iv_person;
      ImageView ivPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivPerson == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tab_home;
      MagicIndicator tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // inside the root's children. A root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new FragmentFindBinding((LinearLayout) rootView, ivPerson, ivSearch, tabHome, viewPager,
          viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
