/*
 * Binds the item_community_columns_card_follow_card_type layout, whose RelativeLayout root holds
 * nine named children: three ImageViews, two CircleImageViews and four TypefaceTextView labels.
 * inflate builds the view tree and passes it to bind. bind resolves each id in field order and
 * either returns a binding with every reference set or throws with the resource name of the first
 * missing id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.TypefaceTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemCommunityColumnsCardFollowCardTypeBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout, which getRoot returns in place of the View declared by
   * ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBgPicture;

  @NonNull
  public final ImageView ivLayers;

  @NonNull
  public final CircleImageView ivPlay;

  @NonNull
  public final CircleImageView ivRoundAvatar;

  @NonNull
  public final TypefaceTextView tvChoiceness;

  @NonNull
  public final TypefaceTextView tvCollectionCount;

  @NonNull
  public final TypefaceTextView tvDescription;

  @NonNull
  public final TypefaceTextView tvNickName;

  /**
   * Private; bind is the only caller, and it has checked each of the nine children for null first.
   */
  private ItemCommunityColumnsCardFollowCardTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBgPicture, @NonNull ImageView ivLayers,
      @NonNull CircleImageView ivPlay, @NonNull CircleImageView ivRoundAvatar,
      @NonNull TypefaceTextView tvChoiceness, @NonNull TypefaceTextView tvCollectionCount,
      @NonNull TypefaceTextView tvDescription, @NonNull TypefaceTextView tvNickName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBgPicture = ivBgPicture;
    this.ivLayers = ivLayers;
    this.ivPlay = ivPlay;
    this.ivRoundAvatar = ivRoundAvatar;
    this.tvChoiceness = tvChoiceness;
    this.tvCollectionCount = tvCollectionCount;
    this.tvDescription = tvDescription;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, leaving the caller to place the root in a hierarchy.
   */
  @NonNull
  public static ItemCommunityColumnsCardFollowCardTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only as a source of layout params during inflation, then calls addView when
   * attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static ItemCommunityColumnsCardFollowCardTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_columns_card_follow_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because the constructor call casts it. The children are
   * found by searching the views beneath it.
   */
  @NonNull
  public static ItemCommunityColumnsCardFollowCardTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // When several ids are absent, only the earliest in this order is reported; for example,
    // missing both ivPlay and tvNickName yields ivPlay.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBgPicture;
      ImageView ivBgPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivBgPicture == null) {
        break missingId;
      }

      id = R.id.ivLayers;
      ImageView ivLayers = ViewBindings.findChildViewById(rootView, id);
      if (ivLayers == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      CircleImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRoundAvatar;
      CircleImageView ivRoundAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundAvatar == null) {
        break missingId;
      }

      id = R.id.tvChoiceness;
      TypefaceTextView tvChoiceness = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceness == null) {
        break missingId;
      }

      id = R.id.tvCollectionCount;
      TypefaceTextView tvCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionCount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TypefaceTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TypefaceTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view.
      return new ItemCommunityColumnsCardFollowCardTypeBinding((RelativeLayout) rootView, ivAvatar,
          ivBgPicture, ivLayers, ivPlay, ivRoundAvatar, tvChoiceness, tvCollectionCount,
          tvDescription, tvNickName);
    }
    // The message carries the full resource name, for example
    // "com.weltario.sxchatapp:id/ivLayers".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
