/*
 * Gives typed access to the views of the fragment_vip_code layout, whose root is a ScrollView.
 * Both inflate overloads inflate that layout, attach it to a parent only when asked, and hand the
 * root to bind. bind resolves nine children by id and passes them to the private constructor,
 * which stores each in a final field. If any child is absent, bind throws a NullPointerException
 * naming the first absent id, so no partially filled instance is ever returned.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.weltario.sxchatapp.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot,
 * while the public final fields give direct typed access to each child.
 */
public final class FragmentVipCodeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDis;

  @NonNull
  public final LinearLayout llVipAgree;

  @NonNull
  public final RecyclerView rcType;

  @NonNull
  public final ShapeButton sbDefine;

  @NonNull
  public final TextView tvChooseContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMainPay;

  /**
   * Private, so an instance only comes from bind, which has already null-checked every argument.
   */
  private FragmentVipCodeBinding(@NonNull ScrollView rootView, @NonNull EditText etCount,
      @NonNull ImageView ivAdd, @NonNull ImageView ivDis, @NonNull LinearLayout llVipAgree,
      @NonNull RecyclerView rcType, @NonNull ShapeButton sbDefine,
      @NonNull TextView tvChooseContent, @NonNull TextView tvCount, @NonNull TextView tvMainPay) {
    this.rootView = rootView;
    this.etCount = etCount;
    this.ivAdd = ivAdd;
    this.ivDis = ivDis;
    this.llVipAgree = llVipAgree;
    this.rcType = rcType;
    this.sbDefine = sbDefine;
    this.tvChooseContent = tvChooseContent;
    this.tvCount = tvCount;
    this.tvMainPay = tvMainPay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build params for, and
    // the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind needs; passing
    // parent still lets the root get layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_vip_code, parent, false);
    // When attachToParent is true, parent must be non-null because it receives addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    // The label missingId and the String missingId further down share a name but not a namespace.
    // The block is left only by return or by break.
    missingId: {
      id = R.id.et_count;
      // id is set before each lookup, so a break leaves it holding the id that failed, here
      // R.id.et_count if the very first lookup comes back null.
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_dis;
      ImageView ivDis = ViewBindings.findChildViewById(rootView, id);
      if (ivDis == null) {
        break missingId;
      }

      id = R.id.ll_vip_agree;
      LinearLayout llVipAgree = ViewBindings.findChildViewById(rootView, id);
      if (llVipAgree == null) {
        break missingId;
      }

      id = R.id.rc_type;
      RecyclerView rcType = ViewBindings.findChildViewById(rootView, id);
      if (rcType == null) {
        break missingId;
      }

      id = R.id.sb_define;
      ShapeButton sbDefine = ViewBindings.findChildViewById(rootView, id);
      if (sbDefine == null) {
        break missingId;
      }

      id = R.id.tv_choose_content;
      TextView tvChooseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_main_pay;
      TextView tvMainPay = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPay == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentVipCodeBinding((ScrollView) rootView, etCount, ivAdd, ivDis, llVipAgree,
          rcType, sbDefine, tvChooseContent, tvCount, tvMainPay);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.weltario.sxchatapp:id/et_count". Only the first missing view in lookup order is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException makes a layout that lacks a required child fail inside bind, rather
    // than at a later access to one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
