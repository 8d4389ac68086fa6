/*
 * Binds the dialog_poplist layout, a LinearLayout root with a single RecyclerView `ryItem`. With
 * only one required child, `bind` skips the labelled block used by the other bindings and throws
 * directly when ry_item is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class DialogPoplistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryItem;

  private DialogPoplistBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryItem) {
    this.rootView = rootView;
    this.ryItem = ryItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPoplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPoplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_poplist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPoplistBinding bind(@NonNull View rootView) {
    int id = R.id.ry_item;
    RecyclerView ryItem = ViewBindings.findChildViewById(rootView, id);
    // A null here means no child of the root carries ry_item; the message carries that ID's
    // resource name from `getResourceName`.
    if (ryItem == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a root without ry_item reports the missing ID rather
    // than a ClassCastException, whatever the root's type.
    return new DialogPoplistBinding((LinearLayout) rootView, ryItem);
  }
}
