/*
 * Binds the load layout, a LinearLayout holding a failure text view and a ProgressBar, and exposes
 * both as fields. Both inflate paths end in bind, which fails on the first missing id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class LayoutLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loadFailedTv;

  @NonNull
  public final ProgressBar loadProgressBar;

  private LayoutLoadBinding(@NonNull LinearLayout rootView, @NonNull TextView loadFailedTv,
      @NonNull ProgressBar loadProgressBar) {
    this.rootView = rootView;
    this.loadFailedTv = loadFailedTv;
    this.loadProgressBar = loadProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached without a container, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater, and it needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // load_failed_tv is checked before load_progress_bar, so when both are absent the message
    // names load_failed_tv.
    missingId: {
      id = R.id.load_failed_tv;
      TextView loadFailedTv = ViewBindings.findChildViewById(rootView, id);
      if (loadFailedTv == null) {
        break missingId;
      }

      id = R.id.load_progress_bar;
      ProgressBar loadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new LayoutLoadBinding((LinearLayout) rootView, loadFailedTv, loadProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
