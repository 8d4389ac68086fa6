/*
 * Binds the fragment_register layout, rooted at a ConstraintLayout, to twenty-five typed child
 * views: a login button, a CheckBox, five XEditText inputs, three images, eight LinearLayout rows,
 * six text views and a status view. Both inflate overloads inflate the layout and delegate to
 * bind. bind resolves the ids one after another in a fixed order and constructs the binding only
 * after all have been found. The first absent id ends the search with a NullPointerException
 * naming it, so callers never see a partly filled binding.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final XEditText etCode;

  @NonNull
  public final XEditText etInvite;

  @NonNull
  public final XEditText etMobile;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPassword2;

  @NonNull
  public final ShapeableImageView ivLogo;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTop1;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llP1;

  @NonNull
  public final LinearLayout llP2;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPrefix;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final AppCompatTextView tvInviteCode;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvUserNotice;

  @NonNull
  public final TextView tvUserProxy;

  @NonNull
  public final View viewStatus;

  /**
   * Private, and every argument has already been null-checked by bind, so each public field is
   * final and set exactly once.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull CheckBox cbCheck, @NonNull XEditText etCode,
      @NonNull XEditText etInvite, @NonNull XEditText etMobile, @NonNull XEditText etPassword,
      @NonNull XEditText etPassword2, @NonNull ShapeableImageView ivLogo, @NonNull ImageView ivTop,
      @NonNull ImageView ivTop1, @NonNull LinearLayout llCode, @NonNull LinearLayout llInvite,
      @NonNull LinearLayout llMobile, @NonNull LinearLayout llP1, @NonNull LinearLayout llP2,
      @NonNull LinearLayout llPassword, @NonNull LinearLayout llPrefix,
      @NonNull LinearLayout llWelcome, @NonNull TextView tvCode,
      @NonNull AppCompatTextView tvInviteCode, @NonNull TextView tvPrefix,
      @NonNull TextView tvRegister, @NonNull TextView tvUserNotice, @NonNull TextView tvUserProxy,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbCheck = cbCheck;
    this.etCode = etCode;
    this.etInvite = etInvite;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etPassword2 = etPassword2;
    this.ivLogo = ivLogo;
    this.ivTop = ivTop;
    this.ivTop1 = ivTop1;
    this.llCode = llCode;
    this.llInvite = llInvite;
    this.llMobile = llMobile;
    this.llP1 = llP1;
    this.llP2 = llP2;
    this.llPassword = llPassword;
    this.llPrefix = llPrefix;
    this.llWelcome = llWelcome;
    this.tvCode = tvCode;
    this.tvInviteCode = tvInviteCode;
    this.tvPrefix = tvPrefix;
    this.tvRegister = tvRegister;
    this.tvUserNotice = tvUserNotice;
    this.tvUserProxy = tvUserProxy;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a standalone view tree: no parent supplies LayoutParams and nothing is attached.
   */
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. With true it would
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // Attaching after inflation keeps one code path into bind whether or not the caller wants the
    // view added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_login;
      // findChildViewById walks each child subtree of rootView in order and returns the first
      // match. When two views share an id, the one in the earlier subtree is bound, and rootView
      // itself is never matched.
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.et_code;
      // The lookup is generic, so the cast to XEditText happens at this assignment. A view with id
      // et_code of another class throws ClassCastException instead of taking the missing-id path.
      XEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_invite;
      XEditText etInvite = ViewBindings.findChildViewById(rootView, id);
      if (etInvite == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      XEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_password;
      XEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password2;
      XEditText etPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ShapeableImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      // The id iv_top_1 differs from iv_top only by its suffix. Both must exist, and a missing
      // iv_top_1 is reported under that exact name.
      id = R.id.iv_top_1;
      ImageView ivTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop1 == null) {
        break missingId;
      }

      id = R.id.ll_code;
      // Container LinearLayouts are required just like the inputs, so removing any of them from
      // the layout makes bind throw even if other views remain.
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_invite;
      LinearLayout llInvite = ViewBindings.findChildViewById(rootView, id);
      if (llInvite == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.ll_p1;
      LinearLayout llP1 = ViewBindings.findChildViewById(rootView, id);
      if (llP1 == null) {
        break missingId;
      }

      id = R.id.ll_p2;
      LinearLayout llP2 = ViewBindings.findChildViewById(rootView, id);
      if (llP2 == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.ll_prefix;
      LinearLayout llPrefix = ViewBindings.findChildViewById(rootView, id);
      if (llPrefix == null) {
        break missingId;
      }

      id = R.id.ll_welcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      // This field is typed as AppCompatTextView, unlike the plain TextView fields, so the view
      // with this id must be an AppCompatTextView or a subclass.
      AppCompatTextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_user_notice;
      TextView tvUserNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNotice == null) {
        break missingId;
      }

      id = R.id.tv_user_proxy;
      TextView tvUserProxy = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProxy == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires rootView to be the ConstraintLayout at the top of the layout. Every
      // configuration variant of fragment_register must keep that root type and all twenty-five
      // ids.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, btnLogin, cbCheck, etCode,
          etInvite, etMobile, etPassword, etPassword2, ivLogo, ivTop, ivTop1, llCode, llInvite,
          llMobile, llP1, llP2, llPassword, llPrefix, llWelcome, tvCode, tvInviteCode, tvPrefix,
          tvRegister, tvUserNotice, tvUserProxy, viewStatus);
    }
    // Example: if ll_p2 is the first id missing, the fourteen ids before it were found and id
    // still holds R.id.ll_p2. The message ends with :id/ll_p2, and later ids such as tv_code are
    // not checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, thrown alike from bind
    // and from both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
