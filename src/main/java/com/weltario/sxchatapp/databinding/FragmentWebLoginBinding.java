/*
 * Gives typed access to the views of the fragment_web_login layout, whose root is a
 * ConstraintLayout. inflate inflates the layout, optionally adds it to a parent, and hands the
 * root to bind. bind resolves ten children in a fixed order, wraps the toolbar view in its own
 * BaseToolbarLayoutBinding, and passes everything to the private constructor. If any child is
 * absent, bind throws a NullPointerException naming the first absent id and builds no instance.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.hjq.shape.view.ShapeImageView;
import com.weltario.sxchatapp.R;

public final class FragmentWebLoginBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot with the narrowed ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  /**
   * A second ConstraintLayout nested inside the root, looked up by the cl_web id.
   */
  @NonNull
  public final ConstraintLayout clWeb;

  @NonNull
  public final AppCompatImageView ivWebTop;

  /**
   * Typed as ShapeImageView; a view of another class at siv_head fails with ClassCastException
   * when its lookup result is assigned in bind.
   */
  @NonNull
  public final ShapeImageView sivHead;

  /**
   * A nested binding built from the view at R.id.toolbar, not the view itself.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvAppName;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvVersionName;

  @NonNull
  public final View viewStatus;

  /**
   * Private; bind is its only caller and passes views it has already null-checked.
   */
  private FragmentWebLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogin, @NonNull ConstraintLayout clWeb,
      @NonNull AppCompatImageView ivWebTop, @NonNull ShapeImageView sivHead,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull AppCompatTextView tvAccount,
      @NonNull AppCompatTextView tvAppName, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvVersionName, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.clWeb = clWeb;
    this.ivWebTop = ivWebTop;
    this.sivHead = sivHead;
    this.toolbar = toolbar;
    this.tvAccount = tvAccount;
    this.tvAppName = tvAppName;
    this.tvName = tvName;
    this.tvVersionName = tvVersionName;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root that bind needs; parent, when
    // given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_web_login, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      // id is reassigned before each of the ten lookups, so a break leaves it holding the id that
      // failed, e.g. R.id.cl_web when btn_login was found.
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cl_web;
      ConstraintLayout clWeb = ViewBindings.findChildViewById(rootView, id);
      if (clWeb == null) {
        break missingId;
      }

      id = R.id.iv_web_top;
      AppCompatImageView ivWebTop = ViewBindings.findChildViewById(rootView, id);
      if (ivWebTop == null) {
        break missingId;
      }

      id = R.id.siv_head;
      ShapeImageView sivHead = ViewBindings.findChildViewById(rootView, id);
      if (sivHead == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built right after its view is found, ahead of the five lookups that
      // follow.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_account;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      AppCompatTextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new FragmentWebLoginBinding((ConstraintLayout) rootView, btnLogin, clWeb, ivWebTop,
          sivHead, binding_toolbar, tvAccount, tvAppName, tvName, tvVersionName, viewStatus);
    }
    // Names only the first missing view in lookup order, from btn_login to view_status, e.g.
    // "com.weltario.sxchatapp:id/btn_login".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException makes a layout missing a required child fail inside bind, rather than
    // at a later access to one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
