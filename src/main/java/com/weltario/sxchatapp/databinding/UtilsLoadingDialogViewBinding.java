/*
 * Wraps an inflated LinearLayout that contains a TextView and a LoadingView, and exposes them as
 * typed fields together with the root. inflate builds the view from the layout resource and passes
 * it to bind. bind looks up the two children by ID and passes them to the private constructor.
 * dialogView is not looked up: bind assigns it the root, so it and getRoot return the same object.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.LoadingView;

public final class UtilsLoadingDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LoadingView lvCircularring;

  private UtilsLoadingDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogView, @NonNull TextView loadingText,
      @NonNull LoadingView lvCircularring) {
    this.rootView = rootView;
    this.dialogView = dialogView;
    this.loadingText = loadingText;
    this.lvCircularring = lvCircularring;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UtilsLoadingDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UtilsLoadingDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself. The addView below
    // attaches it when asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.utils_loading_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UtilsLoadingDialogViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // rather than the missing-ID exception. The ID lookups search the root's descendants and
      // would not return the root itself.
      LinearLayout dialogView = (LinearLayout) rootView;

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.lv_circularring;
      LoadingView lvCircularring = ViewBindings.findChildViewById(rootView, id);
      if (lvCircularring == null) {
        break missingId;
      }

      return new UtilsLoadingDialogViewBinding((LinearLayout) rootView, dialogView, loadingText,
          lvCircularring);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
