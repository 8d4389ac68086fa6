/*
 * Maps the fragment_qrcode layout, rooted at a ConstraintLayout, onto eleven typed fields: a card,
 * three images, two ShapeLinearLayout rows, three text views, a status view and a nested toolbar
 * binding. inflate creates the view tree and hands it to bind. bind resolves the ids in a fixed
 * order and stops at the first one that is absent; otherwise it constructs the binding, so callers
 * get either a complete object or an exception.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

public final class FragmentQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cdInfo;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivCodeBg;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ShapeLinearLayout llSave;

  @NonNull
  public final ShapeLinearLayout llShare;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvGroupId;

  @NonNull
  public final ShapeTextView tvScanTips;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewStatus;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cdInfo, @NonNull ShapeableImageView ivAvatar,
      @NonNull ImageView ivCodeBg, @NonNull ImageView ivQrCode,
      @NonNull ShapeLinearLayout llSave, @NonNull ShapeLinearLayout llShare,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvGroupId,
      @NonNull ShapeTextView tvScanTips, @NonNull TextView tvUserName, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.cdInfo = cdInfo;
    this.ivAvatar = ivAvatar;
    this.ivCodeBg = ivCodeBg;
    this.ivQrCode = ivQrCode;
    this.llSave = llSave;
    this.llShare = llShare;
    this.toolbar = toolbar;
    this.tvGroupId = tvGroupId;
    this.tvScanTips = tvScanTips;
    this.tvUserName = tvUserName;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_width and layout_height are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root. When attachToParent
    // is set, the root is added afterwards with addView, which leaves bind with the same input
    // either way.
    View root = inflater.inflate(R.layout.fragment_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrcodeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cd_info;
      // The generic result is cast to the declared type at this assignment. A view with id cd_info
      // that is not a MaterialCardView therefore throws ClassCastException rather than being
      // reported as missing.
      MaterialCardView cdInfo = ViewBindings.findChildViewById(rootView, id);
      if (cdInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_code_bg;
      ImageView ivCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeBg == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_save;
      ShapeLinearLayout llSave = ViewBindings.findChildViewById(rootView, id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.ll_share;
      ShapeLinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view belongs to an included layout and is exposed through its nested binding.
      // The binding is built right after the null check, so bind is never handed null.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_group_id;
      TextView tvGroupId = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupId == null) {
        break missingId;
      }

      id = R.id.tv_scan_tips;
      ShapeTextView tvScanTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTips == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's ConstraintLayout root; a view of another
      // type throws ClassCastException.
      return new FragmentQrcodeBinding((ConstraintLayout) rootView, cdInfo, ivAvatar, ivCodeBg,
          ivQrCode, llSave, llShare, binding_toolbar, tvGroupId, tvScanTips, tvUserName, viewStatus);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_scan_tips is
    // reported with a name ending in :id/tv_scan_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
