/*
 * Binds the fragment_collect_list layout, giving typed access to a SmartRefreshLayout and a
 * RecyclerView under a ConstraintLayout root. inflate turns the layout into views and passes the
 * root to bind. bind either returns a binding with both children or throws, naming the missing
 * one.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.sxchatapp.R;

public final class FragmentCollectListBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final SmartRefreshLayout refresh;

  @androidx.annotation.NonNull
  public final RecyclerView ryData;

  private FragmentCollectListBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull SmartRefreshLayout refresh, @androidx.annotation.NonNull RecyclerView ryData) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.ryData = ryData;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentCollectListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentCollectListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, which
    // bind needs. Attaching to parent, if asked, happens afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentCollectListBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    // refresh is checked before ry_data, so when both are absent the error names refresh.
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.ry_data;
      RecyclerView ryData = ViewBindings.findChildViewById(rootView, id);
      if (ryData == null) {
        break missingId;
      }

      // Both children are found by searching beneath the root, so they may sit at any depth under
      // it, not only as direct children.
      return new FragmentCollectListBinding((ConstraintLayout) rootView, refresh, ryData);
    }
    // Resolves the numeric ID to its resource name for a readable message, for example one ending
    // in id/ry_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
