/*
 * Binds the views of the fragment_my_account layout, rooted in a ConstraintLayout, into one object
 * of final fields. The two inflate methods inflate that layout and then call bind. bind finds ten
 * views by id in a fixed order and hands them to the private constructor. The toolbar is an
 * included layout, so it is wrapped in a BaseToolbarLayoutBinding before it is stored. A missing
 * view ends the lookups at once and throws with that view's resource name.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * Built only through bind, because the constructor is private; the fields are final, so they point
 * at the same views for the object's whole life.
 */
public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included toolbar layout; its own child views are reached through this nested binding
   * rather than through fields here.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCoinDetails;

  @NonNull
  public final TextView tvCreatorDetails;

  @NonNull
  public final TextView tvCreatorWallet;

  @NonNull
  public final TextView tvGoldCoinBalance;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final View viewStatus;

  /**
   * Only stores values. bind supplies them only after every lookup has succeeded.
   */
  private FragmentMyAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvCoinDetails, @NonNull TextView tvCreatorDetails,
      @NonNull TextView tvCreatorWallet, @NonNull TextView tvGoldCoinBalance,
      @NonNull TextView tvRecharge, @NonNull TextView tvWithdraw, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCoinDetails = tvCoinDetails;
    this.tvCreatorDetails = tvCreatorDetails;
    this.tvCreatorWallet = tvCreatorWallet;
    this.tvGoldCoinBalance = tvGoldCoinBalance;
    this.tvRecharge = tvRecharge;
    this.tvWithdraw = tvWithdraw;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form called with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only shapes the root's layout params. When
    // attachToParent is true, parent has to be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before binding, so a failed lookup leaves it attached.
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // For example, if tv1 and tv2 are found but tv_coin_details is not, id equals
    // R.id.tv_coin_details at the break, and the lookups after it never run.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The null check above runs first, so BaseToolbarLayoutBinding.bind never receives a null
      // view from here.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_coin_details;
      TextView tvCoinDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinDetails == null) {
        break missingId;
      }

      id = R.id.tv_creator_details;
      TextView tvCreatorDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorDetails == null) {
        break missingId;
      }

      id = R.id.tv_creator_wallet;
      TextView tvCreatorWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorWallet == null) {
        break missingId;
      }

      id = R.id.tv_gold_coin_balance;
      TextView tvGoldCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldCoinBalance == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound root is a different
      // type, even after every lookup has succeeded.
      return new FragmentMyAccountBinding((ConstraintLayout) rootView, binding_toolbar, tv1, tv2,
          tvCoinDetails, tvCreatorDetails, tvCreatorWallet, tvGoldCoinBalance, tvRecharge,
          tvWithdraw, viewStatus);
    }
    // Turns the failed id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
