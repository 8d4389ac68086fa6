/*
 * Wraps the fragment_recharge_coin layout, whose root is a LinearLayout, in a binding that holds a
 * CheckBox, a RecyclerView, a ShapeButton, two TextViews, a status view and a nested toolbar
 * binding. The inflate overloads build the tree and call bind. bind checks each id in order and
 * builds the instance only when all seven are found; otherwise it throws with the first missing
 * id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.weltario.sxchatapp.R;

public final class FragmentRechargeCoinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final ShapeButton sbRecharge;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvRechargeAgreement;

  @NonNull
  public final View viewStatus;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private FragmentRechargeCoinBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull RecyclerView rc, @NonNull ShapeButton sbRecharge,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvBalance,
      @NonNull TextView tvRechargeAgreement, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.rc = rc;
    this.sbRecharge = sbRecharge;
    this.toolbar = toolbar;
    this.tvBalance = tvBalance;
    this.tvRechargeAgreement = tvRechargeAgreement;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's LayoutParams here. Passing false makes
    // inflate return the layout root, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_recharge_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeCoinBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.cb_check;
      // The lookup covers rootView's descendants but not rootView itself. A result of the wrong
      // class fails the implicit cast with ClassCastException rather than failing the null check.
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.sb_recharge;
      ShapeButton sbRecharge = ViewBindings.findChildViewById(rootView, id);
      if (sbRecharge == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the null check on the toolbar view, so the nested binding is never given
      // null.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_recharge_agreement;
      TextView tvRechargeAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAgreement == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Casting to LinearLayout ties bind to this layout's root type. A view of another class
      // throws ClassCastException even when all ids are present.
      return new FragmentRechargeCoinBinding((LinearLayout) rootView, cbCheck, rc, sbRecharge,
          binding_toolbar, tvBalance, tvRechargeAgreement, viewStatus);
    }
    // Example: if rc is absent, id still equals R.id.rc, so the message names rc and the ids from
    // sb_recharge onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
