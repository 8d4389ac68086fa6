/*
 * Binds the fragment_setting_password layout to typed fields: four XEditText inputs, a
 * MaterialButton, two images, five LinearLayout rows, an included toolbar and a status view.
 * inflate loads the layout detached, attaches it only when asked, and passes the root to bind.
 * bind checks the fourteen required IDs one after another and builds the holder only if all are
 * found, wrapping the toolbar view in a nested binding along the way. On the first absent ID it
 * throws, naming that ID's resource name.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentSettingPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final XEditText etInvite;

  @NonNull
  public final XEditText etOldPassword;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPasswordAgain;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llOldPassword;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llSettingPassword;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  /**
   * Arguments are positional in the same order as the lookups in bind. Four share XEditText and
   * five share LinearLayout, so a reordering mistake among them would not be caught at compile
   * time.
   */
  private FragmentSettingPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull XEditText etInvite,
      @NonNull XEditText etOldPassword, @NonNull XEditText etPassword,
      @NonNull XEditText etPasswordAgain, @NonNull ImageView ivLogo, @NonNull ImageView ivTop,
      @NonNull LinearLayout llInvite, @NonNull LinearLayout llOldPassword,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llSettingPassword,
      @NonNull LinearLayout llWelcome, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etInvite = etInvite;
    this.etOldPassword = etOldPassword;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.ivLogo = ivLogo;
    this.ivTop = ivTop;
    this.llInvite = llInvite;
    this.llOldPassword = llOldPassword;
    this.llPassword = llPassword;
    this.llSettingPassword = llSettingPassword;
    this.llWelcome = llWelcome;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call so the parent can only provide layout parameters; the
    // add below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_login;
      // The found view must be a MaterialButton, since the generic result is cast on assignment; a
      // plain Button under this ID throws ClassCastException rather than the missing-view
      // exception.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_invite;
      XEditText etInvite = ViewBindings.findChildViewById(rootView, id);
      if (etInvite == null) {
        break missingId;
      }

      id = R.id.et_old_password;
      // Each XEditText lookup here and below follows the same pattern: a view with the ID but of
      // another class fails the assignment cast, while an absent one ends the block.
      XEditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      XEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      XEditText etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_old_password;
      LinearLayout llOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (llOldPassword == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_setting_password;
      LinearLayout llSettingPassword = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPassword == null) {
        break missingId;
      }

      id = R.id.ll_welcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in BaseToolbarLayoutBinding before view_status is searched, so
      // that nested bind runs only after the first twelve lookups have succeeded.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root must also be a ConstraintLayout
      // or the cast throws.
      return new FragmentSettingPasswordBinding((ConstraintLayout) rootView, btnLogin, etInvite,
          etOldPassword, etPassword, etPasswordAgain, ivLogo, ivTop, llInvite, llOldPassword,
          llPassword, llSettingPassword, llWelcome, binding_toolbar, viewStatus);
    }
    // Example: with et_password present but et_password_again absent, the search stops at the
    // fifth ID, and the message names et_password_again even if later views such as iv_logo are
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
