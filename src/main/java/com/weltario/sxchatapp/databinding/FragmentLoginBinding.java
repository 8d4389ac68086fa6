/*
 * Binds the fragment_login layout, rooted in a ConstraintLayout, to seventeen typed fields. They
 * cover the login button, a check box, two XEditText inputs, two images, four grouping
 * LinearLayouts, six text labels and a status view. Either inflate method builds the tree and
 * passes its root to bind. bind resolves each id in a fixed sequence and throws as soon as one is
 * missing, so construction happens only when all seventeen are found. None of these ids is bound
 * as an included layout, so every field is the widget itself and no nested binding is created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root view, typed as ConstraintLayout so getRoot returns it without a cast by callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * etAccount and etPassword are typed as XEditText. If the layout declares another class under
   * these ids, bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final XEditText etAccount;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final ImageView ivTop;

  /**
   * Maps the id iv_top_1; the field name drops the underscore before the digit.
   */
  @NonNull
  public final ImageView ivTop1;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPrefix;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final TextView tvAppeal;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPrefix;

  /**
   * tvRegister is a ShapeTextView while the other tv fields are plain TextViews, so the layout
   * must declare that class for this id or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeTextView tvRegister;

  @NonNull
  public final TextView tvUserNotice;

  @NonNull
  public final TextView tvUserProxy;

  @NonNull
  public final View viewStatus;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull CheckBox cbCheck, @NonNull XEditText etAccount,
      @NonNull XEditText etPassword, @NonNull ImageView ivTop, @NonNull ImageView ivTop1,
      @NonNull LinearLayout llMobile, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPrefix, @NonNull LinearLayout llWelcome, @NonNull TextView tvAppeal,
      @NonNull TextView tvForget, @NonNull TextView tvPrefix, @NonNull ShapeTextView tvRegister,
      @NonNull TextView tvUserNotice, @NonNull TextView tvUserProxy, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbCheck = cbCheck;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivTop = ivTop;
    this.ivTop1 = ivTop1;
    this.llMobile = llMobile;
    this.llPassword = llPassword;
    this.llPrefix = llPrefix;
    this.llWelcome = llWelcome;
    this.tvAppeal = tvAppeal;
    this.tvForget = tvForget;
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

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's layout_ attributes get no container to become layout
    // params, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order decides which id gets reported. If btn_login and tv_forget are both absent, the
      // message names btn_login because it is checked first.
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.et_account;
      XEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_password;
      XEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_top_1;
      ImageView ivTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop1 == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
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

      id = R.id.tv_appeal;
      TextView tvAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppeal == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.tv_register;
      ShapeTextView tvRegister = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, cbCheck, etAccount,
          etPassword, ivTop, ivTop1, llMobile, llPassword, llPrefix, llWelcome, tvAppeal, tvForget,
          tvPrefix, tvRegister, tvUserNotice, tvUserProxy, viewStatus);
    }
    // getResourceName turns the failed id into a readable name, e.g. a missing tv_user_proxy
    // reports a name of the form package:id/tv_user_proxy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
