/*
 * Wraps an inflated RelativeLayout and exposes three descendants as typed fields: an ImageView, an
 * XSeekBar and a TextView. The two inflate overloads build the view from the layout resource and
 * pass it to bind. bind finds each child by ID and hands them with the root to the private
 * constructor. bind can also wrap a view inflated elsewhere, provided it contains all three IDs.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XSeekBar;

public final class ViewVoiceAnimRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView voiceAnimIvLeft;

  @NonNull
  public final XSeekBar voiceSeekbar;

  @NonNull
  public final TextView voiceTimeTvLeft;

  private ViewVoiceAnimRightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView voiceAnimIvLeft, @NonNull XSeekBar voiceSeekbar,
      @NonNull TextView voiceTimeTvLeft) {
    this.rootView = rootView;
    this.voiceAnimIvLeft = voiceAnimIvLeft;
    this.voiceSeekbar = voiceSeekbar;
    this.voiceTimeTvLeft = voiceTimeTvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceAnimRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceAnimRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which bind
    // needs. Attaching is done afterwards by addView, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_voice_anim_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceAnimRightBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // id is assigned before each lookup so that, after a break, it names the failing child. With
    // voice_anim_iv_left found and voice_seekbar absent, id is R.id.voice_seekbar and
    // voice_time_tv_left is never searched for.
    missingId: {
      id = R.id.voice_anim_iv_left;
      ImageView voiceAnimIvLeft = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimIvLeft == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all
      // three children were found.
      return new ViewVoiceAnimRightBinding((RelativeLayout) rootView, voiceAnimIvLeft,
          voiceSeekbar, voiceTimeTvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
