/*
 * Binds chat_voice_window, a LinearLayout root holding three ImageViews, an inner LinearLayout and
 * two TextViews. Either inflate overload builds the tree, and bind resolves the six children in a
 * fixed order. bind returns a binding only when all six are found; otherwise it throws, naming the
 * first id that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ChatVoiceWindowBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and not duplicated in any public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView microphoneImageView;

  @NonNull
  public final ImageView microphoneLevelImageView;

  @NonNull
  public final LinearLayout microphoneLl;

  @NonNull
  public final ImageView rubishVoice;

  @NonNull
  public final TextView voiceSeconds;

  @NonNull
  public final TextView voiceTip;

  /**
   * Private, so bind is the only path to an instance, and it passes only views it has found.
   */
  private ChatVoiceWindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView microphoneImageView, @NonNull ImageView microphoneLevelImageView,
      @NonNull LinearLayout microphoneLl, @NonNull ImageView rubishVoice,
      @NonNull TextView voiceSeconds, @NonNull TextView voiceTip) {
    this.rootView = rootView;
    this.microphoneImageView = microphoneImageView;
    this.microphoneLevelImageView = microphoneLevelImageView;
    this.microphoneLl = microphoneLl;
    this.rubishVoice = rubishVoice;
    this.voiceSeconds = voiceSeconds;
    this.voiceTip = voiceTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVoiceWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatVoiceWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params, because the inflater is never told to attach. The
    // manual addView attaches when requested, so a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.chat_voice_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatVoiceWindowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The checks run in this order. If both microphone_level_image_view and voice_tip are
      // missing, the break fires at microphone_level_image_view and the message names it.
      id = R.id.microphone_image_view;
      ImageView microphoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneImageView == null) {
        break missingId;
      }

      id = R.id.microphone_level_image_view;
      ImageView microphoneLevelImageView = ViewBindings.findChildViewById(rootView, id);
      if (microphoneLevelImageView == null) {
        break missingId;
      }

      id = R.id.microphone_ll;
      LinearLayout microphoneLl = ViewBindings.findChildViewById(rootView, id);
      if (microphoneLl == null) {
        break missingId;
      }

      id = R.id.rubish_voice;
      ImageView rubishVoice = ViewBindings.findChildViewById(rootView, id);
      if (rubishVoice == null) {
        break missingId;
      }

      id = R.id.voice_seconds;
      TextView voiceSeconds = ViewBindings.findChildViewById(rootView, id);
      if (voiceSeconds == null) {
        break missingId;
      }

      id = R.id.voice_tip;
      TextView voiceTip = ViewBindings.findChildViewById(rootView, id);
      if (voiceTip == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six lookups, so a root of another type fails
      // with a ClassCastException, not a missing-id error.
      return new ChatVoiceWindowBinding((LinearLayout) rootView, microphoneImageView,
          microphoneLevelImageView, microphoneLl, rubishVoice, voiceSeconds, voiceTip);
    }
    // id is the last one assigned before the break, so the message names exactly the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
