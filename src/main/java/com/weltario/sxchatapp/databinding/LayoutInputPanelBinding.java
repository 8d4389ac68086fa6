/*
 * Binds the chat input panel: more and voice buttons, a voice touch text view, the content
 * EditText, a forbidden notice row with its text, and emoji and reply icons. Unlike the inflate
 * methods that take attachToParent, this inflate attaches the layout straight into the given
 * parent and then binds against that parent. As a result, the binding's root is the caller's
 * container rather than a view the layout created. bind checks eight ids in a fixed order and
 * stops at the first one that is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.keyboard.CImageButton;

public final class LayoutInputPanelBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind was given; after inflate, that is the
   * parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CImageButton btnMore;

  @NonNull
  public final CImageButton btnVoice;

  @NonNull
  public final TextView btnVoiceTouch;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView forbiddenTv;

  @NonNull
  public final LinearLayout forbiddenView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivReply;

  private LayoutInputPanelBinding(@NonNull View rootView, @NonNull CImageButton btnMore,
      @NonNull CImageButton btnVoice, @NonNull TextView btnVoiceTouch,
      @NonNull EditText etContent, @NonNull TextView forbiddenTv,
      @NonNull LinearLayout forbiddenView, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivReply) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnVoice = btnVoice;
    this.btnVoiceTouch = btnVoiceTouch;
    this.etContent = etContent;
    this.forbiddenTv = forbiddenTv;
    this.forbiddenView = forbiddenView;
    this.ivEmoji = ivEmoji;
    this.ivReply = ivReply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this check throws a
    // NullPointerException naming parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent itself, so no addView
    // follows; calling this twice on one parent adds the content twice.
    inflater.inflate(R.layout.layout_input_panel, parent);
    // Binding parent rather than the inflated result means getRoot returns the container that was
    // passed in.
    return bind(parent);
  }

  @NonNull
  public static LayoutInputPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is btn_more, btn_voice, btn_voice_touch, et_content, forbiddenTv, forbiddenView,
    // iv_emoji, iv_reply. For example, if only et_content is absent, the first three are found, id
    // is R.id.et_content at the break, and the rest are never searched.
    missingId: {
      id = R.id.btn_more;
      CImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_voice;
      CImageButton btnVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.btn_voice_touch;
      TextView btnVoiceTouch = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceTouch == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.forbiddenTv;
      TextView forbiddenTv = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenTv == null) {
        break missingId;
      }

      id = R.id.forbiddenView;
      LinearLayout forbiddenView = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenView == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      // No cast is needed here because rootView is stored as a plain View.
      return new LayoutInputPanelBinding(rootView, btnMore, btnVoice, btnVoiceTouch, etContent,
          forbiddenTv, forbiddenView, ivEmoji, ivReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
