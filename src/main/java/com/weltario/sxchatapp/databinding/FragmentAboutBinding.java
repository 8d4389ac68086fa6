/*
 * Binds the fragment_about layout: a ConstraintLayout with an ImageView, six SettingItemView rows,
 * two TextViews, a plain View `viewStatus` and an included toolbar. The toolbar is held not as a
 * view but as a nested BaseToolbarLayoutBinding, so its children are reached through that object's
 * own fields. `inflate` builds the tree and calls `bind`, which finds each child in a fixed order
 * and throws naming the first absent ID; any binding it returns has every field set.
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

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SettingItemView;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final SettingItemView stAnti;

  @NonNull
  public final SettingItemView stConnectCus;

  @NonNull
  public final SettingItemView stConnectUs;

  @NonNull
  public final SettingItemView stPrivacySetting;

  @NonNull
  public final SettingItemView stUpgrade;

  @NonNull
  public final SettingItemView stUserAgreement;

  /**
   * Wraps the view found under `R.id.toolbar`; this class keeps no separate field for that view
   * itself.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewStatus;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAppLogo,
      @NonNull SettingItemView stAnti, @NonNull SettingItemView stConnectCus,
      @NonNull SettingItemView stConnectUs, @NonNull SettingItemView stPrivacySetting,
      @NonNull SettingItemView stUpgrade, @NonNull SettingItemView stUserAgreement,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvAppName,
      @NonNull TextView tvVersionName, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivAppLogo = ivAppLogo;
    this.stAnti = stAnti;
    this.stConnectCus = stConnectCus;
    this.stConnectUs = stConnectUs;
    this.stPrivacySetting = stPrivacySetting;
    this.stUpgrade = stUpgrade;
    this.stUserAgreement = stUserAgreement;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvVersionName = tvVersionName;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the layout root for `bind`; `parent` only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // A true flag with a null parent throws NullPointerException from `addView`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order, from iv_app_logo through view_status. A `break` leaves `id` on the
    // first one that returned null, and the code after the block turns it into the exception
    // message.
    missingId: {
      id = R.id.iv_app_logo;
      ImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.st_anti;
      SettingItemView stAnti = ViewBindings.findChildViewById(rootView, id);
      if (stAnti == null) {
        break missingId;
      }

      id = R.id.st_connect_cus;
      SettingItemView stConnectCus = ViewBindings.findChildViewById(rootView, id);
      if (stConnectCus == null) {
        break missingId;
      }

      id = R.id.st_connect_us;
      SettingItemView stConnectUs = ViewBindings.findChildViewById(rootView, id);
      if (stConnectUs == null) {
        break missingId;
      }

      id = R.id.st_privacy_setting;
      SettingItemView stPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (stPrivacySetting == null) {
        break missingId;
      }

      id = R.id.st_upgrade;
      SettingItemView stUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (stUpgrade == null) {
        break missingId;
      }

      id = R.id.st_user_agreement;
      SettingItemView stUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (stUserAgreement == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included layout is found as a plain View and only then wrapped, so a missing toolbar
      // ID breaks out before `BaseToolbarLayoutBinding.bind` is called.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound partway through the sequence, so anything this call throws surfaces
      // before tv_app_name, tv_version_name and view_status are checked.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, after
      // all lookups have succeeded.
      return new FragmentAboutBinding((ConstraintLayout) rootView, ivAppLogo, stAnti, stConnectCus,
          stConnectUs, stPrivacySetting, stUpgrade, stUserAgreement, binding_toolbar, tvAppName,
          tvVersionName, viewStatus);
    }
    // `getResourceName` returns the package-qualified name, in the form package:id/entry, so a
    // missing st_upgrade appears with its package prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
