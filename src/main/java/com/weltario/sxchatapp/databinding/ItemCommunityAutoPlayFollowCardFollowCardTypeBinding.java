/*
 * Binds the item_community_auto_play_follow_card_follow_card_type layout, a ConstraintLayout root
 * with sixteen named children, among them an AutoPlayerVideoPlayer, several TypefaceTextView
 * labels and two CircleImageView avatars. inflate creates the tree and delegates to bind. bind
 * resolves every child by id in field order and either returns a fully filled binding or throws,
 * naming the first id it could not find. The binding only stores references, so the views keep
 * whatever state callers set on them. Calling bind again on the same tree yields fields that point
 * at the same view objects.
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
import com.weltario.sxchatapp.widget.AutoPlayerVideoPlayer;
import com.weltario.sxchatapp.widget.TypefaceTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * All fields are final and assigned once, so a binding cannot be pointed at another row.
 */
public final class ItemCommunityAutoPlayFollowCardFollowCardTypeBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CircleImageView ivAvatarStar;

  @NonNull
  public final ImageView ivCollectionCount;

  @NonNull
  public final ImageView ivFavorites;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TypefaceTextView tvCollectionCount;

  @NonNull
  public final TypefaceTextView tvContent;

  @NonNull
  public final TypefaceTextView tvFavorites;

  @NonNull
  public final TypefaceTextView tvNickname;

  @NonNull
  public final TypefaceTextView tvRelease;

  @NonNull
  public final TypefaceTextView tvReleaseTime;

  @NonNull
  public final TypefaceTextView tvReplyCount;

  @NonNull
  public final TypefaceTextView tvTitle;

  @NonNull
  public final TypefaceTextView tvVideoDuration;

  /**
   * bind requires the player like every other child. Because it is checked last, it is reported as
   * missing only when all fifteen earlier lookups succeeded.
   */
  @NonNull
  public final AutoPlayerVideoPlayer videoPlayer;

  /**
   * Reachable only from bind, after each child reference has been checked for null.
   */
  private ItemCommunityAutoPlayFollowCardFollowCardTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAvatar, @NonNull CircleImageView ivAvatarStar,
      @NonNull ImageView ivCollectionCount, @NonNull ImageView ivFavorites,
      @NonNull ImageView ivReply, @NonNull ImageView ivShare,
      @NonNull TypefaceTextView tvCollectionCount, @NonNull TypefaceTextView tvContent,
      @NonNull TypefaceTextView tvFavorites, @NonNull TypefaceTextView tvNickname,
      @NonNull TypefaceTextView tvRelease, @NonNull TypefaceTextView tvReleaseTime,
      @NonNull TypefaceTextView tvReplyCount, @NonNull TypefaceTextView tvTitle,
      @NonNull TypefaceTextView tvVideoDuration, @NonNull AutoPlayerVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarStar = ivAvatarStar;
    this.ivCollectionCount = ivCollectionCount;
    this.ivFavorites = ivFavorites;
    this.ivReply = ivReply;
    this.ivShare = ivShare;
    this.tvCollectionCount = tvCollectionCount;
    this.tvContent = tvContent;
    this.tvFavorites = tvFavorites;
    this.tvNickname = tvNickname;
    this.tvRelease = tvRelease;
    this.tvReleaseTime = tvReleaseTime;
    this.tvReplyCount = tvReplyCount;
    this.tvTitle = tvTitle;
    this.tvVideoDuration = tvVideoDuration;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with a null parent and no attachment, so the root
   * gets no parent-derived layout params.
   */
  @NonNull
  public static ItemCommunityAutoPlayFollowCardFollowCardTypeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root by hand when asked, so the
   * binding's root is the inflated row itself. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemCommunityAutoPlayFollowCardFollowCardTypeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_auto_play_follow_card_follow_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, but the root itself must be a
   * ConstraintLayout because of the cast at construction.
   */
  @NonNull
  public static ItemCommunityAutoPlayFollowCardFollowCardTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in field order. If ivReply and tvTitle are both missing, id stops at
    // ivReply, because that check runs first and the break skips the rest.
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarStar;
      CircleImageView ivAvatarStar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarStar == null) {
        break missingId;
      }

      id = R.id.ivCollectionCount;
      ImageView ivCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionCount == null) {
        break missingId;
      }

      id = R.id.ivFavorites;
      ImageView ivFavorites = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorites == null) {
        break missingId;
      }

      id = R.id.ivReply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvCollectionCount;
      TypefaceTextView tvCollectionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionCount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TypefaceTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFavorites;
      TypefaceTextView tvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorites == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TypefaceTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvRelease;
      TypefaceTextView tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tvReleaseTime;
      TypefaceTextView tvReleaseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseTime == null) {
        break missingId;
      }

      id = R.id.tvReplyCount;
      TypefaceTextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TypefaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoDuration;
      TypefaceTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = R.id.videoPlayer;
      AutoPlayerVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Every child is known to be non-null here. The only check left is the cast of rootView,
      // which throws ClassCastException if the row's root has another type.
      return new ItemCommunityAutoPlayFollowCardFollowCardTypeBinding((ConstraintLayout) rootView,
          ivAvatar, ivAvatarStar, ivCollectionCount, ivFavorites, ivReply, ivShare,
          tvCollectionCount, tvContent, tvFavorites, tvNickname, tvRelease, tvReleaseTime,
          tvReplyCount, tvTitle, tvVideoDuration, videoPlayer);
    }
    // id holds the first failed lookup, for example "com.weltario.sxchatapp:id/videoPlayer" if
    // only the player is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on the first bind of a mismatched layout, so the failure appears before any field
    // could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
