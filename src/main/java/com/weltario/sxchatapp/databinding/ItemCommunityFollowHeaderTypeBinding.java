/*
 * Binds the item_community_follow_header_type layout, a LinearLayout root holding an avatar image,
 * a RelativeLayout header and a title. inflate creates the tree, and bind resolves the three
 * children, throwing with the first missing id's name rather than returning a partial binding.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.TypefaceTextView;

public final class ItemCommunityFollowHeaderTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rvHeader;

  @NonNull
  public final TypefaceTextView tvTitle;

  /**
   * Private; only bind constructs an instance, and only after its three null checks.
   */
  private ItemCommunityFollowHeaderTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull RelativeLayout rvHeader,
      @NonNull TypefaceTextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rvHeader = rvHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityFollowHeaderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it. The root
   * is attached by hand so that the binding wraps the row rather than the parent.
   */
  @NonNull
  public static ItemCommunityFollowHeaderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_follow_header_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a LinearLayout root because of the cast at construction. Ids are checked in the order
   * ivAvatar, rvHeader, tvTitle, and the first absent one ends the search.
   */
  @NonNull
  public static ItemCommunityFollowHeaderTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rvHeader;
      RelativeLayout rvHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCommunityFollowHeaderTypeBinding((LinearLayout) rootView, ivAvatar, rvHeader,
          tvTitle);
    }
    // getResourceName returns the full name, for example "com.weltario.sxchatapp:id/rvHeader" when
    // only the header is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
