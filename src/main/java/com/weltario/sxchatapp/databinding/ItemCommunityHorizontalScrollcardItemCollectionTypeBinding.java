/*
 * Gives typed access to a layout whose only view is a RecyclerView. The layout has no children to
 * look up, so the root and the recyclerView field are the same object. inflate builds
 * R.layout.item_community_horizontal_scrollcard_item_collection_type and passes it to bind.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weltario.sxchatapp.R;

public final class ItemCommunityHorizontalScrollcardItemCollectionTypeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemCommunityHorizontalScrollcardItemCollectionTypeBinding(
      @NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityHorizontalScrollcardItemCollectionTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the view detached with no parent layout params. The caller attaches getRoot() where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityHorizontalScrollcardItemCollectionTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to the check below. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_community_horizontal_scrollcard_item_collection_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityHorizontalScrollcardItemCollectionTypeBinding bind(
      @NonNull View rootView) {
    // A null root is rejected explicitly, despite the NonNull annotation. It throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens here because the root itself is the RecyclerView. A root of any other
    // type throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ItemCommunityHorizontalScrollcardItemCollectionTypeBinding((RecyclerView) rootView,
        recyclerView);
  }
}
