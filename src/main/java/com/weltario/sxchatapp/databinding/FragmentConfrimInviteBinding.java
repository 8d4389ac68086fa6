/*
 * Binds the fragment_confrim_invite layout, whose root is a LinearLayout. inflate creates the
 * views and passes the root to bind, which finds each required child in turn and wraps the toolbar
 * view in a nested BaseToolbarLayoutBinding. It builds the binding only when all eight children
 * are present; a missing child ends the lookup with a NullPointerException naming it.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * Instances do not change: each field is final and assigned once from bind's results.
 */
public final class FragmentConfrimInviteBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView inviteIv;

  @androidx.annotation.NonNull
  public final TextView inviteName;

  @androidx.annotation.NonNull
  public final TextView inviteNumber;

  @androidx.annotation.NonNull
  public final TextView inviteReasonr;

  @androidx.annotation.NonNull
  public final RecyclerView rcConfirm;

  @androidx.annotation.NonNull
  public final TextView sureTv;

  @androidx.annotation.NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @androidx.annotation.NonNull
  public final View viewStatus;

  /**
   * Four parameters are TextViews (inviteName, inviteNumber, inviteReasonr, sureTv), so the
   * argument order in bind is what ties each field to its view. Reordering either list without the
   * other still compiles but swaps the references.
   */
  private FragmentConfrimInviteBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ImageView inviteIv, @androidx.annotation.NonNull TextView inviteName,
      @androidx.annotation.NonNull TextView inviteNumber, @androidx.annotation.NonNull TextView inviteReasonr,
      @androidx.annotation.NonNull RecyclerView rcConfirm, @androidx.annotation.NonNull TextView sureTv,
      @androidx.annotation.NonNull BaseToolbarLayoutBinding toolbar, @androidx.annotation.NonNull View viewStatus) {
    this.rootView = rootView;
    this.inviteIv = inviteIv;
    this.inviteName = inviteName;
    this.inviteNumber = inviteNumber;
    this.inviteReasonr = inviteReasonr;
    this.rcConfirm = rcConfirm;
    this.sureTv = sureTv;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentConfrimInviteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentConfrimInviteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated LinearLayout itself. With true, the
    // inflater would return parent and bind would look for children in the wrong view.
    View root = inflater.inflate(R.layout.fragment_confrim_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentConfrimInviteBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    // The lookup order matches the constructor's parameter order. The first ID found missing is
    // the one reported: invite_name, for example, when both it and sure_tv are absent.
    missingId: {
      id = R.id.invite_iv;
      ImageView inviteIv = ViewBindings.findChildViewById(rootView, id);
      if (inviteIv == null) {
        break missingId;
      }

      id = R.id.invite_name;
      TextView inviteName = ViewBindings.findChildViewById(rootView, id);
      if (inviteName == null) {
        break missingId;
      }

      id = R.id.invite_number;
      TextView inviteNumber = ViewBindings.findChildViewById(rootView, id);
      if (inviteNumber == null) {
        break missingId;
      }

      id = R.id.invite_reasonr;
      TextView inviteReasonr = ViewBindings.findChildViewById(rootView, id);
      if (inviteReasonr == null) {
        break missingId;
      }

      id = R.id.rc_confirm;
      RecyclerView rcConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rcConfirm == null) {
        break missingId;
      }

      id = R.id.sure_tv;
      TextView sureTv = ViewBindings.findChildViewById(rootView, id);
      if (sureTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own views are bound here, after the six earlier lookups succeed and before
      // view_status is checked.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was handed a root of another
      // type, even though every child was found.
      return new FragmentConfrimInviteBinding((LinearLayout) rootView, inviteIv, inviteName,
          inviteNumber, inviteReasonr, rcConfirm, sureTv, binding_toolbar, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
