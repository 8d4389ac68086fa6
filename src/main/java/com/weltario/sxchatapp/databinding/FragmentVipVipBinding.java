/*
 * Gives typed access to the views of the fragment_vip_vip layout, whose root is a
 * NestedScrollView. inflate inflates the layout, attaches it only when asked, and then calls bind.
 * bind resolves ten children by id in a fixed order and passes them to the private constructor,
 * which assigns each once to a final field. A missing child stops binding at once with a
 * NullPointerException naming that id, so a returned instance always has every field set.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.hjq.shape.view.ShapeButton;
import com.weltario.sxchatapp.R;

public final class FragmentVipVipBinding implements ViewBinding {
  /**
   * Private, exposed through getRoot with the narrowed NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivOff;

  @NonNull
  public final ImageView ivOn;

  @NonNull
  public final LinearLayout llVipAgree;

  @NonNull
  public final RecyclerView rcType;

  @NonNull
  public final ShapeButton sbDefine;

  /**
   * setEquity and setEquityVip are ShapeRecyclerView, not the plain RecyclerView used for rcType,
   * so the layout must use that class at both ids.
   */
  @NonNull
  public final ShapeRecyclerView setEquity;

  @NonNull
  public final ShapeRecyclerView setEquityVip;

  @NonNull
  public final TextView tvChooseContent;

  @NonNull
  public final TextView tvTipOff;

  @NonNull
  public final TextView tvTipOn;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentVipVipBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivOff,
      @NonNull ImageView ivOn, @NonNull LinearLayout llVipAgree, @NonNull RecyclerView rcType,
      @NonNull ShapeButton sbDefine, @NonNull ShapeRecyclerView setEquity,
      @NonNull ShapeRecyclerView setEquityVip, @NonNull TextView tvChooseContent,
      @NonNull TextView tvTipOff, @NonNull TextView tvTipOn) {
    this.rootView = rootView;
    this.ivOff = ivOff;
    this.ivOn = ivOn;
    this.llVipAgree = llVipAgree;
    this.rcType = rcType;
    this.sbDefine = sbDefine;
    this.setEquity = setEquity;
    this.setEquityVip = setEquityVip;
    this.tvChooseContent = tvChooseContent;
    this.tvTipOff = tvTipOff;
    this.tvTipOn = tvTipOn;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned for bind; parent, when given,
    // still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_vip_vip, parent, false);
    // A true flag needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipVipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      // Lookup order is iv_off, iv_on, ll_vip_agree, rc_type, sb_define, set_equity,
      // set_equity_vip, tv_choose_content, tv_tip_off, tv_tip_on; id is reassigned before each
      // lookup so the break path can report it.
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

      id = R.id.ll_vip_agree;
      LinearLayout llVipAgree = ViewBindings.findChildViewById(rootView, id);
      if (llVipAgree == null) {
        break missingId;
      }

      id = R.id.rc_type;
      RecyclerView rcType = ViewBindings.findChildViewById(rootView, id);
      if (rcType == null) {
        break missingId;
      }

      id = R.id.sb_define;
      ShapeButton sbDefine = ViewBindings.findChildViewById(rootView, id);
      if (sbDefine == null) {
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

      id = R.id.tv_choose_content;
      TextView tvChooseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseContent == null) {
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

      // The cast requires the layout root to be a NestedScrollView; any other class throws
      // ClassCastException here.
      return new FragmentVipVipBinding((NestedScrollView) rootView, ivOff, ivOn, llVipAgree, rcType,
          sbDefine, setEquity, setEquityVip, tvChooseContent, tvTipOff, tvTipOn);
    }
    // The message reads e.g. "Missing required view with ID: com.weltario.sxchatapp:id/iv_off"
    // when iv_off is the first one absent. Later missing views are not listed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
