/*
 * Binds the preview_fragment layout, a ConstraintLayout holding a back button, a photo label and
 * ViewPager2, a media3 PlayerView, and video controls: a SeekBar, start and end time texts, a
 * container and an icon. inflate creates the tree and passes it to bind. bind looks up all nine
 * children in a fixed order and constructs the instance only when every one exists. Otherwise it
 * throws, naming the first missing id. All fields are assigned once in the private constructor and
 * are never replaced.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

public final class PreviewFragmentBinding implements ViewBinding {
  /**
   * This is the object bind received, cast to ConstraintLayout. getRoot returns it unchanged, so
   * the caller places this view into the hierarchy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeFrameLayout topicBackFl;

  @NonNull
  public final ShapeTextView topicPhotoTv;

  @NonNull
  public final ViewPager2 topicPhotoVg;

  @NonNull
  public final PlayerView topicPlayVw;

  @NonNull
  public final SeekBar topicVideoBar;

  @NonNull
  public final TextView topicVideoEnd;

  @NonNull
  public final ShapeLinearLayout topicVideoFl;

  @NonNull
  public final AppCompatImageView topicVideoIv;

  @NonNull
  public final TextView topicVideoStart;

  private PreviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeFrameLayout topicBackFl, @NonNull ShapeTextView topicPhotoTv,
      @NonNull ViewPager2 topicPhotoVg, @NonNull PlayerView topicPlayVw,
      @NonNull SeekBar topicVideoBar, @NonNull TextView topicVideoEnd,
      @NonNull ShapeLinearLayout topicVideoFl, @NonNull AppCompatImageView topicVideoIv,
      @NonNull TextView topicVideoStart) {
    this.rootView = rootView;
    this.topicBackFl = topicBackFl;
    this.topicPhotoTv = topicPhotoTv;
    this.topicPhotoVg = topicPhotoVg;
    this.topicPlayVw = topicPlayVw;
    this.topicVideoBar = topicVideoBar;
    this.topicVideoEnd = topicVideoEnd;
    this.topicVideoFl = topicVideoFl;
    this.topicVideoIv = topicVideoIv;
    this.topicVideoStart = topicVideoStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false, so the return value is the
    // preview root. Attaching is done below if requested.
    View root = inflater.inflate(R.layout.preview_fragment, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView fails on a null reference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups go topicBackFl, topicPhotoTv, topicPhotoVg, topicPlayVw, topicVideoBar,
    // topicVideoEnd, topicVideoFl, topicVideoIv, topicVideoStart. id always holds the one being
    // tried, so a null at any step jumps to the error path with that id. For example, if
    // topicPlayVw is absent, the last five lookups never run and the message names topicPlayVw.
    missingId: {
      id = R.id.topicBackFl;
      ShapeFrameLayout topicBackFl = ViewBindings.findChildViewById(rootView, id);
      if (topicBackFl == null) {
        break missingId;
      }

      id = R.id.topicPhotoTv;
      ShapeTextView topicPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (topicPhotoTv == null) {
        break missingId;
      }

      id = R.id.topicPhotoVg;
      ViewPager2 topicPhotoVg = ViewBindings.findChildViewById(rootView, id);
      if (topicPhotoVg == null) {
        break missingId;
      }

      id = R.id.topicPlayVw;
      PlayerView topicPlayVw = ViewBindings.findChildViewById(rootView, id);
      if (topicPlayVw == null) {
        break missingId;
      }

      id = R.id.topicVideoBar;
      SeekBar topicVideoBar = ViewBindings.findChildViewById(rootView, id);
      if (topicVideoBar == null) {
        break missingId;
      }

      id = R.id.topicVideoEnd;
      TextView topicVideoEnd = ViewBindings.findChildViewById(rootView, id);
      if (topicVideoEnd == null) {
        break missingId;
      }

      id = R.id.topicVideoFl;
      ShapeLinearLayout topicVideoFl = ViewBindings.findChildViewById(rootView, id);
      if (topicVideoFl == null) {
        break missingId;
      }

      id = R.id.topicVideoIv;
      AppCompatImageView topicVideoIv = ViewBindings.findChildViewById(rootView, id);
      if (topicVideoIv == null) {
        break missingId;
      }

      id = R.id.topicVideoStart;
      TextView topicVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (topicVideoStart == null) {
        break missingId;
      }

      // Only reached when all nine views were found. The constructor argument order must match its
      // parameter list, because several parameters share the TextView type and a swap would still
      // compile.
      return new PreviewFragmentBinding((ConstraintLayout) rootView, topicBackFl, topicPhotoTv,
          topicPhotoVg, topicPlayVw, topicVideoBar, topicVideoEnd, topicVideoFl, topicVideoIv,
          topicVideoStart);
    }
    // id is definitely assigned on every path that reaches here, because each break follows an
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
