/*
 * Wraps the popup_more_user_info layout, exposing its two RelativeLayout rows next to the
 * LinearLayout root. inflate creates the view tree and bind resolves both rows by id, throwing
 * with the missing id's name if either is absent. The references are final and come only from
 * bind.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class PopupMoreUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final RelativeLayout rlRemark;

  private PopupMoreUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlDelete, @NonNull RelativeLayout rlRemark) {
    this.rootView = rootView;
    this.rlDelete = rlDelete;
    this.rlRemark = rlRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMoreUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMoreUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params, but attaching is done by hand so that bind
    // receives the inflated root.
    View root = inflater.inflate(R.layout.popup_more_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMoreUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // rl_delete is checked before rl_remark. If both are missing, the message names rl_delete,
    // because the block is left at the first null.
    missingId: {
      id = R.id.rl_delete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      RelativeLayout rlRemark = ViewBindings.findChildViewById(rootView, id);
      if (rlRemark == null) {
        break missingId;
      }

      // Both rows are non-null here, and rootView is cast to LinearLayout, the type getRoot
      // returns.
      return new PopupMoreUserInfoBinding((LinearLayout) rootView, rlDelete, rlRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
