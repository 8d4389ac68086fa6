/*
 * Wraps a card layout whose ConstraintLayout root holds a background image and two
 * TypefaceTextView labels, so callers reach those views as typed fields instead of by id. Both
 * inflate methods build R.layout.item_community_horizontal_scroll_card_itemcollection_item_type
 * and pass the root to bind. bind looks up each child once and stores it in a final field.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.TypefaceTextView;

public final class ItemCommunityHorizontalScrollCardItemcollectionItemTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgPicture;

  @NonNull
  public final TypefaceTextView tvSubTitle;

  @NonNull
  public final TypefaceTextView tvTitle;

  private ItemCommunityHorizontalScrollCardItemcollectionItemTypeBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView ivBgPicture,
      @NonNull TypefaceTextView tvSubTitle, @NonNull TypefaceTextView tvTitle) {
    this.rootView = rootView;
    this.ivBgPicture = ivBgPicture;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityHorizontalScrollCardItemcollectionItemTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-based layout params and stays detached.
    // The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityHorizontalScrollCardItemcollectionItemTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach always false lets the inflater size the root from the parent's
    // layout params without attaching it. Attaching happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_community_horizontal_scroll_card_itemcollection_item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityHorizontalScrollCardItemcollectionItemTypeBinding bind(
      @NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Children are looked up in a fixed order, and id always holds the id of the latest lookup.
      // The exception therefore names the first missing child, for example tvSubTitle when
      // ivBgPicture exists but tvSubTitle does not.
      id = R.id.ivBgPicture;
      ImageView ivBgPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPicture == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TypefaceTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with ClassCastException.
      return new ItemCommunityHorizontalScrollCardItemcollectionItemTypeBinding((ConstraintLayout) rootView,
          ivBgPicture, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
