/*
 * Maps the fragment_group_manager layout onto typed fields: a TextView, an ImageView, six
 * SwitchItemView rows, five SettingItemView rows, a RelativeLayout, the nested toolbar binding and
 * a plain status View. Both inflate overloads funnel into bind, which looks each child up by id in
 * the order the fields are listed. The first child found missing stops the walk and is named in a
 * NullPointerException. Only when every lookup succeeds does the private constructor run, so each
 * field of a returned instance is set once and never reassigned.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SettingItemView;
import com.weltario.sxchatapp.widget.SwitchItemView;

public final class FragmentGroupManagerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnQuite;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final SwitchItemView sivAllBaned;

  @NonNull
  public final SwitchItemView sivAllEdit;

  @NonNull
  public final SwitchItemView sivAllowChat;

  @NonNull
  public final SwitchItemView sivAllowUpload;

  @NonNull
  public final SwitchItemView sivJoinIdentify;

  @NonNull
  public final SwitchItemView sivShowLogcat;

  @NonNull
  public final SettingItemView stBannedList;

  @NonNull
  public final SettingItemView stManager;

  @NonNull
  public final SettingItemView stMessageExpire;

  /**
   * Unlike the other st-prefixed rows, this one is typed as a plain RelativeLayout, so only
   * RelativeLayout methods are reachable through this field.
   */
  @NonNull
  public final RelativeLayout stRoomAvatar;

  @NonNull
  public final SettingItemView stRoomExpansion;

  @NonNull
  public final SettingItemView stRoomName;

  /**
   * The included toolbar's views are reached through this nested binding rather than through a
   * View field.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentGroupManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnQuite, @NonNull ImageView ivAvatar,
      @NonNull SwitchItemView sivAllBaned, @NonNull SwitchItemView sivAllEdit,
      @NonNull SwitchItemView sivAllowChat, @NonNull SwitchItemView sivAllowUpload,
      @NonNull SwitchItemView sivJoinIdentify, @NonNull SwitchItemView sivShowLogcat,
      @NonNull SettingItemView stBannedList, @NonNull SettingItemView stManager,
      @NonNull SettingItemView stMessageExpire, @NonNull RelativeLayout stRoomAvatar,
      @NonNull SettingItemView stRoomExpansion, @NonNull SettingItemView stRoomName,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnQuite = btnQuite;
    this.ivAvatar = ivAvatar;
    this.sivAllBaned = sivAllBaned;
    this.sivAllEdit = sivAllEdit;
    this.sivAllowChat = sivAllowChat;
    this.sivAllowUpload = sivAllowUpload;
    this.sivJoinIdentify = sivJoinIdentify;
    this.sivShowLogcat = sivShowLogcat;
    this.stBannedList = stBannedList;
    this.stManager = stManager;
    this.stMessageExpire = stMessageExpire;
    this.stRoomAvatar = stRoomAvatar;
    this.stRoomExpansion = stRoomExpansion;
    this.stRoomName = stRoomName;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params come from a parent, and the
    // root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_group_manager, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, before any binding
      // happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_quite;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type, so a view of another class under this id raises ClassCastException instead of
      // reading as missing.
      TextView btnQuite = ViewBindings.findChildViewById(rootView, id);
      if (btnQuite == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.siv_all_baned;
      SwitchItemView sivAllBaned = ViewBindings.findChildViewById(rootView, id);
      if (sivAllBaned == null) {
        break missingId;
      }

      id = R.id.siv_all_edit;
      SwitchItemView sivAllEdit = ViewBindings.findChildViewById(rootView, id);
      if (sivAllEdit == null) {
        break missingId;
      }

      id = R.id.siv_allow_chat;
      SwitchItemView sivAllowChat = ViewBindings.findChildViewById(rootView, id);
      if (sivAllowChat == null) {
        break missingId;
      }

      id = R.id.siv_allow_upload;
      SwitchItemView sivAllowUpload = ViewBindings.findChildViewById(rootView, id);
      if (sivAllowUpload == null) {
        break missingId;
      }

      id = R.id.siv_join_identify;
      SwitchItemView sivJoinIdentify = ViewBindings.findChildViewById(rootView, id);
      if (sivJoinIdentify == null) {
        break missingId;
      }

      id = R.id.siv_show_logcat;
      SwitchItemView sivShowLogcat = ViewBindings.findChildViewById(rootView, id);
      if (sivShowLogcat == null) {
        break missingId;
      }

      id = R.id.st_banned_list;
      SettingItemView stBannedList = ViewBindings.findChildViewById(rootView, id);
      if (stBannedList == null) {
        break missingId;
      }

      id = R.id.st_manager;
      SettingItemView stManager = ViewBindings.findChildViewById(rootView, id);
      if (stManager == null) {
        break missingId;
      }

      id = R.id.st_message_expire;
      SettingItemView stMessageExpire = ViewBindings.findChildViewById(rootView, id);
      if (stMessageExpire == null) {
        break missingId;
      }

      id = R.id.st_room_avatar;
      // This id must resolve to a RelativeLayout or one of its subclasses.
      RelativeLayout stRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (stRoomAvatar == null) {
        break missingId;
      }

      id = R.id.st_room_expansion;
      SettingItemView stRoomExpansion = ViewBindings.findChildViewById(rootView, id);
      if (stRoomExpansion == null) {
        break missingId;
      }

      id = R.id.st_room_name;
      SettingItemView stRoomName = ViewBindings.findChildViewById(rootView, id);
      if (stRoomName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped as soon as it is found, so its nested binding is built before the
      // remaining view_status lookup.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root type throws
      // ClassCastException here even after every child was found.
      return new FragmentGroupManagerBinding((ConstraintLayout) rootView, btnQuite, ivAvatar,
          sivAllBaned, sivAllEdit, sivAllowChat, sivAllowUpload, sivJoinIdentify, sivShowLogcat,
          stBannedList, stManager, stMessageExpire, stRoomAvatar, stRoomExpansion, stRoomName,
          binding_toolbar, viewStatus);
    }
    // Reached only by a break, so id is the first lookup that failed; if both siv_allow_chat and
    // st_manager are absent, only siv_allow_chat is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
