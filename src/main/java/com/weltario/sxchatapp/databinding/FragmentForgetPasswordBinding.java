/*
 * Gives typed access to the views of the fragment_forget_password layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the layout and pass its root to bind. bind
 * resolves sixteen required children by id, takes the root itself by cast for the root field, and
 * wraps the toolbar child in a CloseToolbarLayoutBinding. The results go to the private
 * constructor, and all fields are final. If any required child is absent, bind throws naming the
 * first one it could not find, and no binding is returned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentForgetPasswordBinding implements ViewBinding {
  /**
   * Refers to the same object as the public root field. This copy is returned by getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final XEditText etCode;

  @NonNull
  public final XEditText etMobile;

  @NonNull
  public final XEditText etPassword;

  @NonNull
  public final XEditText etPasswordAgain;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ShapeLinearLayout ll;

  @NonNull
  public final LinearLayout llConfirmPassword;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final LinearLayout llPrefix;

  @NonNull
  public final LinearLayout llSettingPassword;

  /**
   * This public field is the layout root, set by cast in bind, so it is identical to what
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds a nested CloseToolbarLayoutBinding rather than the toolbar view, so the toolbar's inner
   * views are reached through this field.
   */
  @NonNull
  public final CloseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final View viewStatus;

  /**
   * The constructor is private, so instances exist only through bind, either directly or through
   * inflate.
   */
  private FragmentForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull XEditText etCode, @NonNull XEditText etMobile,
      @NonNull XEditText etPassword, @NonNull XEditText etPasswordAgain, @NonNull ImageView ivTop,
      @NonNull ShapeLinearLayout ll, @NonNull LinearLayout llConfirmPassword,
      @NonNull LinearLayout llMobile, @NonNull LinearLayout llPassword,
      @NonNull LinearLayout llPrefix, @NonNull LinearLayout llSettingPassword,
      @NonNull ConstraintLayout root, @NonNull CloseToolbarLayoutBinding toolbar,
      @NonNull TextView tvCode, @NonNull TextView tvPrefix, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.ivTop = ivTop;
    this.ll = ll;
    this.llConfirmPassword = llConfirmPassword;
    this.llMobile = llMobile;
    this.llPassword = llPassword;
    this.llPrefix = llPrefix;
    this.llSettingPassword = llSettingPassword;
    this.root = root;
    this.toolbar = toolbar;
    this.tvCode = tvCode;
    this.tvPrefix = tvPrefix;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching returns the inflated root instead of the
    // parent and still lets the inflater create layout params. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so a break leaves id at the first missing view in
    // the order checked. For example, if btn_login and et_code are found but et_mobile is not, id
    // holds R.id.et_mobile at the throw, and the remaining views are not searched.
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_code;
      XEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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

      id = R.id.et_password_again;
      XEditText etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll;
      ShapeLinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_confirm_password;
      LinearLayout llConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmPassword == null) {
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

      id = R.id.ll_setting_password;
      LinearLayout llSettingPassword = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPassword == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // inside the root's children. If the layout root is not a ConstraintLayout, this cast throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      // The toolbar is found as a generic View and passed to CloseToolbarLayoutBinding.bind, so
      // any checks made by that bind run on the toolbar subtree.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CloseToolbarLayoutBinding binding_toolbar = CloseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeed. The root object is passed
      // twice, as the private root and as the public root field.
      return new FragmentForgetPasswordBinding((ConstraintLayout) rootView, btnLogin, etCode,
          etMobile, etPassword, etPasswordAgain, ivTop, ll, llConfirmPassword, llMobile,
          llPassword, llPrefix, llSettingPassword, root, binding_toolbar, tvCode, tvPrefix,
          viewStatus);
    }
    // getResourceName converts the leftover id into a name of the form package:id/entry, so the
    // exception message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
