/*
 * Binds the fragment_set_manager layout to typed fields, including a nested binding for an
 * included toolbar. inflate loads the layout detached, adds it to the parent only on request, then
 * passes the root to bind. bind resolves six required views in a fixed order and stops at the
 * first one absent. The holder it returns exposes each view as a final field, and the root only
 * through getRoot.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class FragmentSetManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivHostAvatar;

  @NonNull
  public final RecyclerView ryData;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvHostName;

  @NonNull
  public final TextView tvManagerNum;

  @NonNull
  public final View viewStatus;

  private FragmentSetManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivHostAvatar, @NonNull RecyclerView ryData,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvHostName,
      @NonNull TextView tvManagerNum, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivHostAvatar = ivHostAvatar;
    this.ryData = ryData;
    this.toolbar = toolbar;
    this.tvHostName = tvHostName;
    this.tvManagerNum = tvManagerNum;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false in every case so the parent can lend layout parameters;
    // the optional add happens on the next lines, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_set_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_host_avatar;
      ShapeableImageView ivHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHostAvatar == null) {
        break missingId;
      }

      id = R.id.ry_data;
      RecyclerView ryData = ViewBindings.findChildViewById(rootView, id);
      if (ryData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and wrapped by BaseToolbarLayoutBinding.bind, so the
      // public field is that nested binding rather than the view. The lookups after this point run
      // only once that call has returned.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_host_name;
      TextView tvHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvHostName == null) {
        break missingId;
      }

      id = R.id.tv_manager_num;
      TextView tvManagerNum = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerNum == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, otherwise a ClassCastException is raised here
      // instead of the missing-view exception.
      return new FragmentSetManagerBinding((ConstraintLayout) rootView, ivHostAvatar, ryData,
          binding_toolbar, tvHostName, tvManagerNum, viewStatus);
    }
    // Views are checked in the order iv_host_avatar, ry_data, toolbar, tv_host_name,
    // tv_manager_num, view_status. Only the first missing one is reported: with tv_host_name and
    // view_status both absent, the message names tv_host_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
