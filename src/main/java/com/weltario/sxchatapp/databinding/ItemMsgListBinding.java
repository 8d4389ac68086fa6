/*
 * Turns an inflated item_msg_list row into a holder of fourteen typed references. These are the
 * ConstraintLayout root, held both privately and as clItem, plus twelve children found by id:
 * texts for tip, name, content, count and time, an avatar, two small images, two inner
 * LinearLayouts, a shape text view and a divider view. The inflate overloads build the tree and
 * pass its root to bind. bind resolves each child in a fixed order and returns a holder only when
 * all twelve are present. Otherwise it throws naming the id that failed.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

public final class ItemMsgListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through clItem affect the view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clItem;

  /**
   * Several text fields are AppCompatTextView and others plain TextView. Each lookup is typed to
   * match, so changing a widget class in the layout needs the matching field type here.
   */
  @NonNull
  public final AppCompatTextView itemMsgTip;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivMsgPoint;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final LinearLayout llMsgContent;

  @NonNull
  public final LinearLayout llMsgName;

  @NonNull
  public final ShapeTextView stvOff;

  @NonNull
  public final AppCompatTextView tvMsgContent;

  @NonNull
  public final TextView tvMsgCount;

  @NonNull
  public final AppCompatTextView tvMsgName;

  @NonNull
  public final TextView tvMsgTime;

  /**
   * A plain View, so any widget under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private ItemMsgListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItem,
      @NonNull AppCompatTextView itemMsgTip, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivMsgPoint, @NonNull ImageView ivPin,
      @NonNull LinearLayout llMsgContent, @NonNull LinearLayout llMsgName,
      @NonNull ShapeTextView stvOff, @NonNull AppCompatTextView tvMsgContent,
      @NonNull TextView tvMsgCount, @NonNull AppCompatTextView tvMsgName,
      @NonNull TextView tvMsgTime, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.itemMsgTip = itemMsgTip;
    this.ivAvatar = ivAvatar;
    this.ivMsgPoint = ivMsgPoint;
    this.ivPin = ivPin;
    this.llMsgContent = llMsgContent;
    this.llMsgName = llMsgName;
    this.stvOff = stvOff;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgCount = tvMsgCount;
    this.tvMsgName = tvMsgName;
    this.tvMsgTime = tvMsgTime;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same instance as clItem, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with the parent's layout params, then added by addView only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // clItem needs no lookup, so it cannot cause the break. Only the twelve lookups below can
    // fail.
    missingId: {
      // clItem is the root view itself.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Lookup order is item_msg_tip, iv_avatar, iv_msg_point, iv_pin, ll_msg_content,
      // ll_msg_name, stv_off, tv_msg_content, tv_msg_count, tv_msg_name, tv_msg_time, view_line.
      // The first missing one in this order is the one reported.
      id = R.id.item_msg_tip;
      AppCompatTextView itemMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgTip == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_msg_point;
      ImageView ivMsgPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgPoint == null) {
        break missingId;
      }

      id = R.id.iv_pin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.ll_msg_content;
      LinearLayout llMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (llMsgContent == null) {
        break missingId;
      }

      id = R.id.ll_msg_name;
      LinearLayout llMsgName = ViewBindings.findChildViewById(rootView, id);
      if (llMsgName == null) {
        break missingId;
      }

      id = R.id.stv_off;
      // A view under stv_off of another class fails this typed assignment with a
      // ClassCastException before the null check runs.
      ShapeTextView stvOff = ViewBindings.findChildViewById(rootView, id);
      if (stvOff == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      AppCompatTextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      TextView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tv_msg_name;
      AppCompatTextView tvMsgName = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgName == null) {
        break missingId;
      }

      id = R.id.tv_msg_time;
      TextView tvMsgTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView was already cast for clItem, so both constructor arguments receive the same
      // ConstraintLayout object.
      return new ItemMsgListBinding((ConstraintLayout) rootView, clItem, itemMsgTip, ivAvatar,
          ivMsgPoint, ivPin, llMsgContent, llMsgName, stvOff, tvMsgContent, tvMsgCount, tvMsgName,
          tvMsgTime, viewLine);
    }
    // For example, if everything up to tv_msg_count is found but tv_msg_name is not, id was last
    // set to tv_msg_name, and that resource name goes into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
