/*
 * Binds the dialog_list layout: a LinearLayout root holding a TextView `btnCancel`, a RecyclerView
 * `ryItem` and a TextView `tvTitle`. `inflate` builds the layout and hands it to `bind`, which
 * finds the three children by ID and throws if any is absent, so a returned binding always has all
 * fields set.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class DialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RecyclerView ryItem;

  @NonNull
  public final TextView tvTitle;

  private DialogListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull RecyclerView ryItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ryItem = ryItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the no-parent case: the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the new root rather than the parent; `parent` only
    // lends layout params.
    View root = inflater.inflate(R.layout.dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_cancel, ry_item, tv_title in that order. The first null result jumps past
    // the return with `id` still on that view: a layout lacking only tv_title reports tv_title,
    // even though the other two were found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ry_item;
      RecyclerView ryItem = ViewBindings.findChildViewById(rootView, id);
      if (ryItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogListBinding((LinearLayout) rootView, btnCancel, ryItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
