/*
 * Turns the fragment_privacy_setting layout into typed, non-null references: two SwitchItemView
 * rows, two SettingItemView rows, a status view and a nested binding for the included toolbar.
 * Both inflate overloads end in bind. bind finds each child by id and only then calls the private
 * constructor, so an instance exists only when every view was found.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SettingItemView;
import com.weltario.sxchatapp.widget.SwitchItemView;

public final class FragmentPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchItemView sivInput;

  @NonNull
  public final SwitchItemView sivJoinGroup;

  @NonNull
  public final SettingItemView stAllow;

  @NonNull
  public final SettingItemView stOnline;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  /**
   * Only bind calls this, and only once every lookup has succeeded, so no field can hold null.
   */
  private FragmentPrivacySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchItemView sivInput, @NonNull SwitchItemView sivJoinGroup,
      @NonNull SettingItemView stAllow, @NonNull SettingItemView stOnline,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.sivInput = sivInput;
    this.sivJoinGroup = sivJoinGroup;
    this.stAllow = stAllow;
    this.stOnline = stOnline;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
    // needs. With true, inflate would return parent instead, so attaching is done separately by
    // addView.
    View root = inflater.inflate(R.layout.fragment_privacy_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacySettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.siv_input;
      // findChildViewById searches below rootView only, not rootView itself. If rootView is not a
      // ViewGroup, every lookup returns null and siv_input is the id reported.
      SwitchItemView sivInput = ViewBindings.findChildViewById(rootView, id);
      if (sivInput == null) {
        break missingId;
      }

      id = R.id.siv_join_group;
      SwitchItemView sivJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (sivJoinGroup == null) {
        break missingId;
      }

      id = R.id.st_allow;
      SettingItemView stAllow = ViewBindings.findChildViewById(rootView, id);
      if (stAllow == null) {
        break missingId;
      }

      id = R.id.st_online;
      SettingItemView stOnline = ViewBindings.findChildViewById(rootView, id);
      if (stOnline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar id sits on an included layout, so its view is wrapped in its own binding
      // instead of being kept as a plain View.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new FragmentPrivacySettingBinding((ConstraintLayout) rootView, sivInput, sivJoinGroup,
          stAllow, stOnline, binding_toolbar, viewStatus);
    }
    // Example: with st_online and view_status both absent, id still holds st_online when the block
    // is left. Only that name is reported, and view_status is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
