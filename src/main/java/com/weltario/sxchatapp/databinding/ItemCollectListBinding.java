/*
 * Wraps the item_collect_list layout in an object holding typed references to its root and twenty
 * child views, so callers use fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and then pass it to bind, which is the one place that resolves the children. bind
 * can also be called directly on a row that already exists. It checks the ids in a fixed order and
 * stops at the first absent one, throwing with that id's resource name, so a binding is returned
 * only when every referenced view was found.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.weltario.sxchatapp.R;

/**
 * Every field is final and set once in the private constructor, so a binding stays tied to the one
 * row it was built from.
 */
public final class ItemCollectListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFile;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ConstraintLayout clVoice;

  @NonNull
  public final ImageView ivAudioPlay;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivFileAvatar;

  @NonNull
  public final ShapeableImageView ivImage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ShapeableImageView ivVideoThumb;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVoiceTime;

  /**
   * Private, so instances come only from bind, directly or through inflate, and bind has already
   * checked each child view for null before calling here.
   */
  private ItemCollectListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFile,
      @NonNull ConstraintLayout clVideo, @NonNull ConstraintLayout clVoice,
      @NonNull ImageView ivAudioPlay, @NonNull ShapeableImageView ivAvatar,
      @NonNull ShapeableImageView ivFileAvatar, @NonNull ShapeableImageView ivImage,
      @NonNull ImageView ivMore, @NonNull ImageView ivVideoPlay,
      @NonNull ShapeableImageView ivVideoThumb, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llTime, @NonNull LinearProgressIndicator progress,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvMsgContent,
      @NonNull TextView tvTime, @NonNull TextView tvType, @NonNull TextView tvUserName,
      @NonNull TextView tvVoiceTime) {
    this.rootView = rootView;
    this.clFile = clFile;
    this.clVideo = clVideo;
    this.clVoice = clVoice;
    this.ivAudioPlay = ivAudioPlay;
    this.ivAvatar = ivAvatar;
    this.ivFileAvatar = ivFileAvatar;
    this.ivImage = ivImage;
    this.ivMore = ivMore;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoThumb = ivVideoThumb;
    this.llCollect = llCollect;
    this.llTime = llTime;
    this.progress = progress;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvMsgContent = tvMsgContent;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUserName = tvUserName;
    this.tvVoiceTime = tvVoiceTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent-derived layout params
   * and the row is not attached; the caller places it in a hierarchy.
   */
  @NonNull
  public static ItemCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params suited to the parent even though it does
   * not attach. Adding the view by hand afterwards keeps root as the inflated row rather than the
   * parent, which inflate returns when it attaches. When attachToParent is true, parent must not
   * be null, because addView is called on it.
   */
  @NonNull
  public static ItemCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a row already inflated from item_collect_list, for example one being reused, and
   * checks that all twenty children exist beneath it. The root must be a ConstraintLayout, because
   * it is cast to one when the binding is built.
   */
  @NonNull
  public static ItemCollectListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // When several views are absent, only the earliest in this order is reported: if both cl_voice
    // and tv_time are missing, the message names cl_voice.
    missingId: {
      id = R.id.cl_file;
      // The generic result is assigned to the declared subtype, so a view with this id but of
      // another class fails here with a ClassCastException rather than a null.
      ConstraintLayout clFile = ViewBindings.findChildViewById(rootView, id);
      if (clFile == null) {
        break missingId;
      }

      id = R.id.cl_video;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.cl_voice;
      ConstraintLayout clVoice = ViewBindings.findChildViewById(rootView, id);
      if (clVoice == null) {
        break missingId;
      }

      id = R.id.iv_audio_play;
      ImageView ivAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioPlay == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_file_avatar;
      ShapeableImageView ivFileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFileAvatar == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ShapeableImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_thumb;
      ShapeableImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_time;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_voice_time;
      TextView tvVoiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTime == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast of rootView to ConstraintLayout
      // happens here, after the child checks.
      return new ItemCollectListBinding((ConstraintLayout) rootView, clFile, clVideo, clVoice,
          ivAudioPlay, ivAvatar, ivFileAvatar, ivImage, ivMore, ivVideoPlay, ivVideoThumb,
          llCollect, llTime, progress, tvFileName, tvFileSize, tvMsgContent, tvTime, tvType,
          tvUserName, tvVoiceTime);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // gives the package:type/entry form, for example "com.weltario.sxchatapp:id/cl_file" when
    // cl_file is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and both inflate overloads declare none, and a layout
    // lacking a view fails on the first bind instead of on a later field read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
