/*
 * Inflates the second VIP screen layout and holds typed references to its required child views,
 * including two ShapeRecyclerView lists and a nested toolbar binding. The inflate methods build
 * the tree unattached, add the root to a parent on request, then call bind. bind checks each id in
 * a fixed order and only builds the binding once all are found. The first id that is missing ends
 * the checks, and its resource name goes into a NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

/**
 * All fields are final and filled once through the private constructor, so every view reference
 * stays valid for the life of the binding.
 */
public final class FragmentVip2Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, which fails with a
   * ClassCastException for any other root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivOff;

  @NonNull
  public final ImageView ivOn;

  @NonNull
  public final ShapeRecyclerView setEquity;

  @NonNull
  public final ShapeRecyclerView setEquityVip;

  /**
   * Held as a nested binding built from the toolbar view, so the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvCodeCount;

  @NonNull
  public final TextView tvCodeCountC;

  @NonNull
  public final TextView tvCopy;

  /**
   * Typed as a ShapeLinearLayout, not a text view, so only layout and view methods apply to it.
   */
  @NonNull
  public final ShapeLinearLayout tvGet;

  @NonNull
  public final TextView tvTipOff;

  @NonNull
  public final TextView tvTipOn;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ShapeTextView tvVipStatue;

  @NonNull
  public final View viewStatus;

  private FragmentVip2Binding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clInfo,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivBg, @NonNull ImageView ivOff,
      @NonNull ImageView ivOn, @NonNull ShapeRecyclerView setEquity,
      @NonNull ShapeRecyclerView setEquityVip, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull TextView tvCodeCount, @NonNull TextView tvCodeCountC, @NonNull TextView tvCopy,
      @NonNull ShapeLinearLayout tvGet, @NonNull TextView tvTipOff, @NonNull TextView tvTipOn,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName, @NonNull ShapeTextView tvVipStatue,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivOff = ivOff;
    this.ivOn = ivOn;
    this.setEquity = setEquity;
    this.setEquityVip = setEquityVip;
    this.toolbar = toolbar;
    this.tvCodeCount = tvCodeCount;
    this.tvCodeCountC = tvCodeCountC;
    this.tvCopy = tvCopy;
    this.tvGet = tvGet;
    this.tvTipOff = tvTipOff;
    this.tvTipOn = tvTipOn;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
    this.tvVipStatue = tvVipStatue;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout parameters are not taken from any
   * container.
   */
  @NonNull
  public static FragmentVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here so the inflater returns the layout root; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_vip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout; every listed id must be present beneath the root,
   * or the method throws rather than returning a partial binding.
   */
  @NonNull
  public static FragmentVip2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cl_info;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // Typed as ShapeableImageView in this layout, so the element with this id must be of that
      // class or the assignment fails with a ClassCastException.
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_off;
      ImageView ivOff = ViewBindings.findChildViewById(rootView, id);
      if (ivOff == null) {
        break missingId;
      }

      id = R.id.iv_on;
      ImageView ivOn = ViewBindings.findChildViewById(rootView, id);
      if (ivOn == null) {
        break missingId;
      }

      id = R.id.set_equity;
      ShapeRecyclerView setEquity = ViewBindings.findChildViewById(rootView, id);
      if (setEquity == null) {
        break missingId;
      }

      id = R.id.set_equity_vip;
      ShapeRecyclerView setEquityVip = ViewBindings.findChildViewById(rootView, id);
      if (setEquityVip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the toolbar check passed, so it never gets a null view.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_code_count;
      TextView tvCodeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeCount == null) {
        break missingId;
      }

      id = R.id.tv_code_count_c;
      TextView tvCodeCountC = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeCountC == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_get;
      ShapeLinearLayout tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_tip_off;
      TextView tvTipOff = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOff == null) {
        break missingId;
      }

      id = R.id.tv_tip_on;
      TextView tvTipOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOn == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_vip_statue;
      ShapeTextView tvVipStatue = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatue == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order must match the constructor's
      // parameter order.
      return new FragmentVip2Binding((LinearLayout) rootView, clInfo, ivAvatar, ivBg, ivOff, ivOn,
          setEquity, setEquityVip, binding_toolbar, tvCodeCount, tvCodeCountC, tvCopy, tvGet,
          tvTipOff, tvTipOn, tvUserId, tvUserName, tvVipStatue, viewStatus);
    }
    // id holds the failing id at this point; if tv_copy is absent, for example, the message ends
    // with its resource name and the ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
