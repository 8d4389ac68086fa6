/*
 * Holds typed references to the views of the item_my_notes layout so callers can reach them
 * without doing their own lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each required child by ID and only then calls the private constructor;
 * it can also be called directly on a tree inflated elsewhere. The fields are final, and getRoot
 * returns the same root that bind received.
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

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.weltario.sxchatapp.R;

public final class ItemMyNotesBinding implements ViewBinding {
  /**
   * Set from the View passed to bind, cast to ShapeConstraintLayout there, so a layout whose top
   * element is another type fails in bind with ClassCastException.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  private ItemMyNotesBinding(@NonNull ShapeConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivDel, @NonNull LinearLayout llTip, @NonNull TextView tvCreateTime,
      @NonNull TextView tvErrorTip, @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivDel = ivDel;
    this.llTip = llTip;
    this.tvCreateTime = tvCreateTime;
    this.tvErrorTip = tvErrorTip;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the item root; parent only supplies
    // layout parameters, and attaching is done by hand below. With attachToParent true the parent
    // must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_my_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyNotesBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup returned null, which the message below reports.
    int id;
    // Lookups run in a fixed order and the first null result leaves the block. For example, if
    // iv_avatar is found but iv_del is not, id equals R.id.iv_del at the throw and the later IDs
    // are never searched.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMyNotesBinding((ShapeConstraintLayout) rootView, ivAvatar, ivDel, llTip,
          tvCreateTime, tvErrorTip, tvState, tvTitle);
    }
    // getResourceName turns the numeric ID into its resource name, so a layout that lacks a
    // required view fails at bind time rather than at first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
