/*
 * Inflates the user-info screen layout and holds a typed reference to each of its required child
 * views, so callers reach them through fields instead of id lookups. Either inflate method builds
 * the view tree without attaching it, adds the root to the parent if asked, and hands the root to
 * bind. bind looks up every id in a fixed order beneath the root and, once all are found, passes
 * them to the private constructor. The first id that cannot be found stops the lookup, and a
 * NullPointerException naming that id's resource is thrown instead.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

/**
 * Each field is final and set once by the constructor, so an instance always holds non-null views
 * for the layout it was bound from.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot; bind casts it to ConstraintLayout, so a root of
   * any other class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddBlack;

  @NonNull
  public final TextView btnAddFriend;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivCallPhone;

  @NonNull
  public final ShapeableImageView ivShareLink;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llMobileShare;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llSendMsg;

  @NonNull
  public final LinearLayout llUserNameRow;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final ShapeTextView stvVipTip;

  /**
   * The toolbar is held as its own nested binding rather than as a view, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvShareTip;

  @NonNull
  public final TextView tvUserLink;

  @NonNull
  public final TextView tvUserMobileTip;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  /**
   * Declared as a plain View, so whatever element carries the view_status id passes the lookup
   * without a narrower type check.
   */
  @NonNull
  public final View viewStatus;

  /**
   * Private, so bind is the only way to get an instance; the argument order here must match the
   * order bind passes its locals in.
   */
  private FragmentUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAddBlack,
      @NonNull TextView btnAddFriend, @NonNull ShapeableImageView ivAvatar,
      @NonNull ShapeableImageView ivCallPhone, @NonNull ShapeableImageView ivShareLink,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llMobileShare, @NonNull LinearLayout llMore,
      @NonNull LinearLayout llSendMsg, @NonNull LinearLayout llUserNameRow,
      @NonNull RelativeLayout rlShare, @NonNull ShapeTextView stvVipTip,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvNickName,
      @NonNull TextView tvShareTip, @NonNull TextView tvUserLink, @NonNull TextView tvUserMobileTip,
      @NonNull AppCompatTextView tvUserName, @NonNull TextView tvUserPhone,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnAddBlack = btnAddBlack;
    this.btnAddFriend = btnAddFriend;
    this.ivAvatar = ivAvatar;
    this.ivCallPhone = ivCallPhone;
    this.ivShareLink = ivShareLink;
    this.ivTopBg = ivTopBg;
    this.llCenter = llCenter;
    this.llMobileShare = llMobileShare;
    this.llMore = llMore;
    this.llSendMsg = llSendMsg;
    this.llUserNameRow = llUserNameRow;
    this.rlShare = rlShare;
    this.stvVipTip = stvVipTip;
    this.toolbar = toolbar;
    this.tvNickName = tvNickName;
    this.tvShareTip = tvShareTip;
    this.tvUserLink = tvUserLink;
    this.tvUserMobileTip = tvUserMobileTip;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.viewStatus = viewStatus;
  }

  /**
   * Returns the same root object that bind received, not a new or copied view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout parameters from a container until
   * it is added somewhere.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachment off, so the returned view is the layout root itself rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // Attaching here, after inflation, still lets the parent supply layout parameters during
    // inflation while the binding keeps the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on views from the inflate
   * methods; a view tree missing any of the listed ids makes it throw.
   */
  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_add_black;
      // The lookup searches beneath the given root; assigning its generic result to a typed local
      // fails with a ClassCastException if the element there is of another class.
      TextView btnAddBlack = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBlack == null) {
        break missingId;
      }

      id = R.id.btn_add_friend;
      TextView btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_call_phone;
      ShapeableImageView ivCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPhone == null) {
        break missingId;
      }

      id = R.id.iv_share_link;
      ShapeableImageView ivShareLink = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLink == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_mobile_share;
      LinearLayout llMobileShare = ViewBindings.findChildViewById(rootView, id);
      if (llMobileShare == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_send_msg;
      LinearLayout llSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (llSendMsg == null) {
        break missingId;
      }

      id = R.id.ll_user_name_row;
      LinearLayout llUserNameRow = ViewBindings.findChildViewById(rootView, id);
      if (llUserNameRow == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.stv_vip_tip;
      ShapeTextView stvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (stvVipTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar id was found, so the nested bind always receives a non-null
      // view.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_share_tip;
      TextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTip == null) {
        break missingId;
      }

      id = R.id.tv_user_link;
      TextView tvUserLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLink == null) {
        break missingId;
      }

      id = R.id.tv_user_mobile_tip;
      TextView tvUserMobileTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMobileTip == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast here, after all children were
      // checked.
      return new FragmentUserInfoBinding((ConstraintLayout) rootView, btnAddBlack, btnAddFriend,
          ivAvatar, ivCallPhone, ivShareLink, ivTopBg, llCenter, llMobileShare, llMore, llSendMsg,
          llUserNameRow, rlShare, stvVipTip, binding_toolbar, tvNickName, tvShareTip, tvUserLink,
          tvUserMobileTip, tvUserName, tvUserPhone, viewStatus);
    }
    // id still holds the id that failed, so the message names it; for example, if iv_avatar is
    // absent, the text ends with a name of the form package:id/iv_avatar and no later id is
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
