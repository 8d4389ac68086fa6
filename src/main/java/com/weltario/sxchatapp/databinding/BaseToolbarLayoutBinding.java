/*
 * Binds base_toolbar_layout, whose root is an appcompat Toolbar holding image and text views, two
 * LinearLayouts and a ShapeTextView. Besides being inflated directly, it is bound from inside
 * other bindings: ActivityMessageinstantBinding and ActivityNewchatPersonSelectedBinding find
 * their included toolbar view and pass it to bind here. bind checks nine children in a fixed order
 * and throws on the first missing one, and the root itself fills the toolbar field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

public final class BaseToolbarLayoutBinding implements ViewBinding {
  /**
   * The same object as the public toolbar field.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llPageTitleRow;

  @NonNull
  public final ShapeTextView stvVipTipToolbar;

  /**
   * Holds the root itself, so it is the same view getRoot returns.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMoreSelectCancel;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvPageTitleSuffix;

  @NonNull
  public final TextView tvRight;

  /**
   * Private, so instances come only from bind, after all nine child lookups have succeeded.
   */
  private BaseToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull LinearLayout llBack, @NonNull LinearLayout llPageTitleRow,
      @NonNull ShapeTextView stvVipTipToolbar, @NonNull Toolbar toolbar,
      @NonNull TextView tvMoreSelectCancel, @NonNull TextView tvPageTitle,
      @NonNull TextView tvPageTitleSuffix, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.llBack = llBack;
    this.llPageTitleRow = llPageTitleRow;
    this.stvVipTipToolbar = stvVipTipToolbar;
    this.toolbar = toolbar;
    this.tvMoreSelectCancel = tvMoreSelectCancel;
    this.tvPageTitle = tvPageTitle;
    this.tvPageTitleSuffix = tvPageTitleSuffix;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent is used only for layout params, and addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a freshly inflated root or a view another binding found for an included layout; in
   * both cases the root must be a Toolbar.
   */
  @NonNull
  public static BaseToolbarLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The lookups run from iv_back to tv_right, so with both iv_back and tv_right absent, the
      // error names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_page_title_row;
      LinearLayout llPageTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (llPageTitleRow == null) {
        break missingId;
      }

      id = R.id.stv_vip_tip_toolbar;
      ShapeTextView stvVipTipToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stvVipTipToolbar == null) {
        break missingId;
      }

      // The cast comes after five lookups. A non-Toolbar root with those five children present
      // fails here with a ClassCastException, before tv_more_select_cancel is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_more_select_cancel;
      TextView tvMoreSelectCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreSelectCancel == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_title_suffix;
      TextView tvPageTitleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitleSuffix == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new BaseToolbarLayoutBinding((Toolbar) rootView, ivBack, ivRight, llBack, llPageTitleRow,
          stvVipTipToolbar, toolbar, tvMoreSelectCancel, tvPageTitle, tvPageTitleSuffix, tvRight);
    }
    // When this bind is called from an outer binding, the exception propagates out of that
    // binding's bind, so the reported id belongs to this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
