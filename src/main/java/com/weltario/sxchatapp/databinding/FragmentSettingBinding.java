/*
 * Binds the fragment_setting layout to typed fields for a screen of item rows, two switch rows, a
 * text button, an included toolbar and a status view. inflate loads the layout detached, attaches
 * it to the parent only on request, and delegates to bind. bind resolves twelve required views in
 * a fixed order, wraps the toolbar view in its own binding, and throws on the first ID it cannot
 * find. A returned instance therefore holds a non-null reference for every field.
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
import com.weltario.sxchatapp.widget.SettingItemView;
import com.weltario.sxchatapp.widget.SwitchItemView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLogout;

  /**
   * Declared as SwitchItemView, as is stYongSetting; the other st-prefixed rows are
   * SettingItemView.
   */
  @NonNull
  public final SwitchItemView sivNotification;

  @NonNull
  public final SettingItemView stBlackList;

  @NonNull
  public final SettingItemView stClearCache;

  @NonNull
  public final SettingItemView stClearHistory;

  @NonNull
  public final SettingItemView stGroupSend;

  @NonNull
  public final SettingItemView stLogoutAccount;

  @NonNull
  public final SettingItemView stPrivacySetting;

  @NonNull
  public final SettingItemView stUpdatePassword;

  @NonNull
  public final SwitchItemView stYongSetting;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  /**
   * Parameters follow the lookup order in bind. Seven of them share the SettingItemView type, so
   * swapping two of them still compiles but wires the wrong rows to the wrong fields.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogout,
      @NonNull SwitchItemView sivNotification, @NonNull SettingItemView stBlackList,
      @NonNull SettingItemView stClearCache, @NonNull SettingItemView stClearHistory,
      @NonNull SettingItemView stGroupSend, @NonNull SettingItemView stLogoutAccount,
      @NonNull SettingItemView stPrivacySetting, @NonNull SettingItemView stUpdatePassword,
      @NonNull SwitchItemView stYongSetting, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.sivNotification = sivNotification;
    this.stBlackList = stBlackList;
    this.stClearCache = stClearCache;
    this.stClearHistory = stClearHistory;
    this.stGroupSend = stGroupSend;
    this.stLogoutAccount = stLogoutAccount;
    this.stPrivacySetting = stPrivacySetting;
    this.stUpdatePassword = stUpdatePassword;
    this.stYongSetting = stYongSetting;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own; the root is added to the parent below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.siv_notification;
      // The lookup result is assigned to a SwitchItemView, so a view with this ID of another class
      // fails with ClassCastException here rather than being reported as missing.
      SwitchItemView sivNotification = ViewBindings.findChildViewById(rootView, id);
      if (sivNotification == null) {
        break missingId;
      }

      id = R.id.st_black_list;
      SettingItemView stBlackList = ViewBindings.findChildViewById(rootView, id);
      if (stBlackList == null) {
        break missingId;
      }

      id = R.id.st_clear_cache;
      SettingItemView stClearCache = ViewBindings.findChildViewById(rootView, id);
      if (stClearCache == null) {
        break missingId;
      }

      id = R.id.st_clear_history;
      SettingItemView stClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (stClearHistory == null) {
        break missingId;
      }

      id = R.id.st_group_send;
      SettingItemView stGroupSend = ViewBindings.findChildViewById(rootView, id);
      if (stGroupSend == null) {
        break missingId;
      }

      id = R.id.st_logout_account;
      SettingItemView stLogoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (stLogoutAccount == null) {
        break missingId;
      }

      id = R.id.st_privacy_setting;
      SettingItemView stPrivacySetting = ViewBindings.findChildViewById(rootView, id);
      if (stPrivacySetting == null) {
        break missingId;
      }

      id = R.id.st_update_password;
      SettingItemView stUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (stUpdatePassword == null) {
        break missingId;
      }

      id = R.id.st_yong_setting;
      // The same type rule applies: the view with this ID must be a SwitchItemView, not the
      // SettingItemView used by its neighbours.
      SwitchItemView stYongSetting = ViewBindings.findChildViewById(rootView, id);
      if (stYongSetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Turns the found toolbar view into a BaseToolbarLayoutBinding before the final lookup, so
      // view_status is searched only after this nested bind returns.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by this point; the root must still be a ConstraintLayout
      // for the cast to pass.
      return new FragmentSettingBinding((ConstraintLayout) rootView, btnLogout, sivNotification,
          stBlackList, stClearCache, stClearHistory, stGroupSend, stLogoutAccount,
          stPrivacySetting, stUpdatePassword, stYongSetting, binding_toolbar, viewStatus);
    }
    // Example: if the first ten rows are present but toolbar is absent, id holds R.id.toolbar, and
    // the NullPointerException message names that resource rather than view_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
