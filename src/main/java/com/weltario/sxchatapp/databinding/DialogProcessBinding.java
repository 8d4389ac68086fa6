/*
 * Binds the dialog_process layout: a LinearLayout root with an ImageView, a
 * ContentLoadingProgressBar and a TextView `tvTip`. `clContent` is not looked up by ID but taken
 * from the root, so `clContent` and `getRoot()` return the same object, and changing one changes
 * the other. `bind` then checks the remaining three IDs in order and throws on the first one
 * absent.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class DialogProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView tvTip;

  private DialogProcessBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent,
      @NonNull ImageView imageView, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProcessBinding bind(@NonNull View rootView) {
    // The root view itself is the content container
    LinearLayout clContent = (LinearLayout) rootView;

    // The `clContent` cast above runs before any lookup, so a root that is not a LinearLayout
    // fails with ClassCastException before any missing child can be reported.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // `findChildViewById` is generic, and the result is cast at this assignment, so the widget
      // in the layout must be a ContentLoadingProgressBar or a subclass.
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is passed twice, once as `rootView` and once as `clContent`.
      return new DialogProcessBinding((LinearLayout) rootView, clContent, imageView, progressBar,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
