/*
 * Wraps an inflated RelativeLayout and exposes seven of its descendants as typed fields: a
 * RelativeLayout, a FrameLayout, two ImageViews, an XSeekBar and two TextViews. inflate turns the
 * layout resource into a view and passes it to bind. bind finds every child by ID in a fixed order
 * and hands them with the root to the private constructor. bind can also wrap a view inflated
 * elsewhere, as long as it contains all seven IDs.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XSeekBar;

public final class ViewVoiceAnimBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flLeft;

  @NonNull
  public final FrameLayout flSeek;

  @NonNull
  public final ImageView voiceAnimIvLeft;

  @NonNull
  public final ImageView voiceAnimIvRight;

  @NonNull
  public final XSeekBar voiceSeekbar;

  @NonNull
  public final TextView voiceTimeTvLeft;

  @NonNull
  public final TextView voiceTimeTvRight;

  private ViewVoiceAnimBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout flLeft,
      @NonNull FrameLayout flSeek, @NonNull ImageView voiceAnimIvLeft,
      @NonNull ImageView voiceAnimIvRight, @NonNull XSeekBar voiceSeekbar,
      @NonNull TextView voiceTimeTvLeft, @NonNull TextView voiceTimeTvRight) {
    this.rootView = rootView;
    this.flLeft = flLeft;
    this.flSeek = flSeek;
    this.voiceAnimIvLeft = voiceAnimIvLeft;
    this.voiceAnimIvRight = voiceAnimIvRight;
    this.voiceSeekbar = voiceSeekbar;
    this.voiceTimeTvLeft = voiceTimeTvLeft;
    this.voiceTimeTvRight = voiceTimeTvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout's root, not the parent. addView then
    // attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_voice_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceAnimBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The lookups run in field order. If fl_left and fl_seek are found but voice_anim_iv_left is
    // not, id holds R.id.voice_anim_iv_left when the break leaves the block, and the four later
    // IDs are never checked.
    missingId: {
      id = R.id.fl_left;
      RelativeLayout flLeft = ViewBindings.findChildViewById(rootView, id);
      if (flLeft == null) {
        break missingId;
      }

      id = R.id.fl_seek;
      FrameLayout flSeek = ViewBindings.findChildViewById(rootView, id);
      if (flSeek == null) {
        break missingId;
      }

      id = R.id.voice_anim_iv_left;
      ImageView voiceAnimIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimIvLeft == null) {
        break missingId;
      }

      id = R.id.voice_anim_iv_right;
      ImageView voiceAnimIvRight = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimIvRight == null) {
        break missingId;
      }

      id = R.id.voice_seekbar;
      XSeekBar voiceSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (voiceSeekbar == null) {
        break missingId;
      }

      id = R.id.voice_time_tv_left;
      TextView voiceTimeTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimeTvLeft == null) {
        break missingId;
      }

      id = R.id.voice_time_tv_right;
      TextView voiceTimeTvRight = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimeTvRight == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. The cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ViewVoiceAnimBinding((RelativeLayout) rootView, flLeft, flSeek, voiceAnimIvLeft,
          voiceAnimIvRight, voiceSeekbar, voiceTimeTvLeft, voiceTimeTvRight);
    }
    // getResourceName returns the full name, for example
    // "com.weltario.sxchatapp:id/voice_seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown although nothing null is dereferenced, so callers get the
    // same exception type whichever child is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
