/*
 * Inflates the VIP screen layout and keeps a typed reference to each required child view, along
 * with a nested toolbar binding and a FrameLayout container. inflate builds the tree unattached,
 * optionally adds it to a parent, and calls bind. bind looks up the ids in order and throws a
 * NullPointerException naming the first one not found; otherwise it builds the binding.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * Instances come only from bind through the private constructor, and every field is final and
 * non-null.
 */
public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCBg;

  @NonNull
  public final ImageView ivCodeBg;

  @NonNull
  public final ImageView ivVipBg;

  /**
   * Wraps the toolbar view in its own binding, so its inner views are read through this field.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvVipCode;

  @NonNull
  public final TextView tvVipVip;

  @NonNull
  public final View viewStatus;

  private FragmentVipBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBg, @NonNull ImageView ivCBg,
      @NonNull ImageView ivCodeBg, @NonNull ImageView ivVipBg,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvName,
      @NonNull TextView tvPhone, @NonNull TextView tvState, @NonNull TextView tvVipCode,
      @NonNull TextView tvVipVip, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivCBg = ivCBg;
    this.ivCodeBg = ivCodeBg;
    this.ivVipBg = ivVipBg;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvState = tvState;
    this.tvVipCode = tvVipCode;
    this.tvVipVip = tvVipVip;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed id beneath the given root; the root itself must be a LinearLayout or the
   * final cast throws a ClassCastException.
   */
  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // A plain ImageView here, so any ImageView subclass with this id passes the lookup.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_c_bg;
      ImageView ivCBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCBg == null) {
        break missingId;
      }

      id = R.id.iv_code_bg;
      ImageView ivCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeBg == null) {
        break missingId;
      }

      id = R.id.iv_vip_bg;
      ImageView ivVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the toolbar id was found, so the nested bind never receives null.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_vip_code;
      TextView tvVipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCode == null) {
        break missingId;
      }

      id = R.id.tv_vip_vip;
      TextView tvVipVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipVip == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the arguments must stay in the constructor's order.
      return new FragmentVipBinding((LinearLayout) rootView, flContainer, ivAvatar, ivBg, ivCBg,
          ivCodeBg, ivVipBg, binding_toolbar, tvName, tvPhone, tvState, tvVipCode, tvVipVip,
          viewStatus);
    }
    // If tv_state is missing, for example, id still holds its value and the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
