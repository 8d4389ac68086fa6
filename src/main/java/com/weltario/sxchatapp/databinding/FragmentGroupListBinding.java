/*
 * Binds the fragment_group_list layout, whose root is a ConstraintLayout, to two typed children: a
 * RecyclerView and a SideBar. Callers either inflate through an inflate overload or hand an
 * existing tree to bind. Both paths end in bind, which checks ry_group and then sidebar, and
 * builds the instance only when both are present.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SideBar;

public final class FragmentGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ryGroup;

  @NonNull
  public final SideBar sidebar;

  private FragmentGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ryGroup, @NonNull SideBar sidebar) {
    this.rootView = rootView;
    this.ryGroup = ryGroup;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent without attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned rather than the parent because attachToRoot is false;
    // attaching, when asked for, follows.
    View root = inflater.inflate(R.layout.fragment_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ry_group;
      RecyclerView ryGroup = ViewBindings.findChildViewById(rootView, id);
      if (ryGroup == null) {
        break missingId;
      }

      id = R.id.sidebar;
      // findChildViewById is generic, so a view under this id that is not a SideBar fails with
      // ClassCastException on assignment instead of reading as missing.
      SideBar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      return new FragmentGroupListBinding((ConstraintLayout) rootView, ryGroup, sidebar);
    }
    // If both views are missing, only ry_group is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
