/*
 * Maps the fragment_group_setting layout onto typed fields: a ShapeableImageView, an ImageView,
 * seven LinearLayout blocks, three RelativeLayout rows, a RecyclerView, the nested toolbar
 * binding, three TextViews and a status View. Either inflate overload ends in bind, which looks up
 * each id in the listed order and builds the instance only after all of them succeed. The first
 * absent id is named in a NullPointerException. The fields are final and set once by the private
 * constructor, so binding a different tree means calling bind again for a new instance.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class FragmentGroupSettingBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material ShapeableImageView, so the view under iv_avatar in this layout must be
   * that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llNoticeFile;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llQrCode;

  @NonNull
  public final LinearLayout llRoomMember;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlGroupMore;

  @NonNull
  public final RelativeLayout rlNotice;

  @NonNull
  public final RelativeLayout rlRoomFile;

  @NonNull
  public final RecyclerView ryMembers;

  /**
   * Nested binding for the included toolbar layout rather than a View.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvGroupNum;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final View viewStatus;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private FragmentGroupSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivNotification,
      @NonNull LinearLayout llCenter, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llNoticeFile, @NonNull LinearLayout llNotification,
      @NonNull LinearLayout llQrCode, @NonNull LinearLayout llRoomMember,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout rlGroupMore,
      @NonNull RelativeLayout rlNotice, @NonNull RelativeLayout rlRoomFile,
      @NonNull RecyclerView ryMembers, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull TextView tvGroupNum, @NonNull TextView tvNotification, @NonNull TextView tvUserName,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNotification = ivNotification;
    this.llCenter = llCenter;
    this.llMore = llMore;
    this.llNoticeFile = llNoticeFile;
    this.llNotification = llNotification;
    this.llQrCode = llQrCode;
    this.llRoomMember = llRoomMember;
    this.llSearch = llSearch;
    this.rlGroupMore = rlGroupMore;
    this.rlNotice = rlNotice;
    this.rlRoomFile = rlRoomFile;
    this.ryMembers = ryMembers;
    this.toolbar = toolbar;
    this.tvGroupNum = tvGroupNum;
    this.tvNotification = tvNotification;
    this.tvUserName = tvUserName;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root; the parent, if any, only
    // informs its layout params until it is attached below.
    View root = inflater.inflate(R.layout.fragment_group_setting, parent, false);
    if (attachToParent) {
      // NullPointerException here when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // bind receives the inflated root in both branches, never the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGroupSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Lookups run over rootView's descendants, and the generic result is cast to the declared
      // type, so a wrongly typed view throws ClassCastException rather than being treated as
      // missing.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_notice_file;
      LinearLayout llNoticeFile = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeFile == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      LinearLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
        break missingId;
      }

      id = R.id.ll_room_member;
      LinearLayout llRoomMember = ViewBindings.findChildViewById(rootView, id);
      if (llRoomMember == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_group_more;
      RelativeLayout rlGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupMore == null) {
        break missingId;
      }

      id = R.id.rl_notice;
      RelativeLayout rlNotice = ViewBindings.findChildViewById(rootView, id);
      if (rlNotice == null) {
        break missingId;
      }

      id = R.id.rl_room_file;
      RelativeLayout rlRoomFile = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomFile == null) {
        break missingId;
      }

      id = R.id.ry_members;
      RecyclerView ryMembers = ViewBindings.findChildViewById(rootView, id);
      if (ryMembers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound right after the null check; the tv_* and view_status lookups run only if this nested
      // bind returns normally.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_group_num;
      TextView tvGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNum == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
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

      // The ConstraintLayout cast is the last check; a root of another type throws
      // ClassCastException even though all children were found.
      return new FragmentGroupSettingBinding((ConstraintLayout) rootView, ivAvatar, ivNotification,
          llCenter, llMore, llNoticeFile, llNotification, llQrCode, llRoomMember, llSearch,
          rlGroupMore, rlNotice, rlRoomFile, ryMembers, binding_toolbar, tvGroupNum, tvNotification,
          tvUserName, viewStatus);
    }
    // id holds the first failed lookup; a layout missing both ll_qr_code and tv_user_name reports
    // only ll_qr_code, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
