/*
 * Binds the dialog_notice layout, whose root is a FrameLayout holding a BoldTextView `btnIKnow`
 * and a TextView `tvNotice`. `inflate` creates the view tree and passes it to `bind`, which checks
 * both IDs in order and throws on the first one that is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.BoldTextView;

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoldTextView btnIKnow;

  @NonNull
  public final TextView tvNotice;

  private DialogNoticeBinding(@NonNull FrameLayout rootView, @NonNull BoldTextView btnIKnow,
      @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the root's layout params come from `parent`; attaching is a separate step, so `bind`
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These IDs are camelCase, unlike the snake_case IDs in the other dialogs; the name used
      // here must match the ID declared in the layout exactly.
      id = R.id.btnIKnow;
      BoldTextView btnIKnow = ViewBindings.findChildViewById(rootView, id);
      if (btnIKnow == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // Reached only when both children exist; a root that is not a FrameLayout then fails at this
      // cast with ClassCastException.
      return new DialogNoticeBinding((FrameLayout) rootView, btnIKnow, tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
