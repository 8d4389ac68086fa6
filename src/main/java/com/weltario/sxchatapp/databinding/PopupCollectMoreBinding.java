/*
 * Binds the more-actions popup of a collected item, which offers the delete row.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * Binds a single required child, the delete row; the root has no field of its own beyond
 * getRoot().
 */
public final class PopupCollectMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlDelete;

  private PopupCollectMoreBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlDelete) {
    this.rootView = rootView;
    this.rlDelete = rlDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCollectMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCollectMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is only used for LayoutParams here; attaching happens just below and only on request,
    // needing a non-null parent.
    View root = inflater.inflate(R.layout.popup_collect_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCollectMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure reports rl_delete.
      id = R.id.rl_delete;
      // A child with this id that is not a RelativeLayout fails the cast with ClassCastException.
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PopupCollectMoreBinding((LinearLayout) rootView, rlDelete);
    }
    // Reached only when rl_delete is absent; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
