/*
 * Ties the fragment_invite_join_room layout to typed fields. The inflate methods build the view
 * tree from that layout and hand its root to bind. bind looks up eight views by id in a fixed
 * order and stores them, with the root, in final fields of a new instance. The toolbar id points
 * at an included layout, so bind wraps that view in a BaseToolbarLayoutBinding instead of keeping
 * the raw view. If any looked-up view is absent, bind throws before anything is constructed, so a
 * returned instance has every field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class FragmentInviteJoinRoomBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as LinearLayout so getRoot hands callers the concrete class
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView inviteIv;

  @NonNull
  public final TextView inviteName;

  @NonNull
  public final TextView inviteNumber;

  @NonNull
  public final TextView sureTv;

  /**
   * Holds the binding of the included toolbar layout, not a view; reach its child views through
   * this object.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvInviteSelfInvitedUserName;

  @NonNull
  public final TextView tvInviteSelfJoined;

  @NonNull
  public final View viewStatus;

  private FragmentInviteJoinRoomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView inviteIv, @NonNull TextView inviteName, @NonNull TextView inviteNumber,
      @NonNull TextView sureTv, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull TextView tvInviteSelfInvitedUserName, @NonNull TextView tvInviteSelfJoined,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.inviteIv = inviteIv;
    this.inviteName = inviteName;
    this.inviteNumber = inviteNumber;
    this.sureTv = sureTv;
    this.toolbar = toolbar;
    this.tvInviteSelfInvitedUserName = tvInviteSelfInvitedUserName;
    this.tvInviteSelfJoined = tvInviteSelfJoined;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteJoinRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteJoinRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the layout root; the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_invite_join_room, parent, false);
    // A true flag with a null parent fails here with NullPointerException, so callers must pass a
    // parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteJoinRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvInviteSelfInvitedUserName;
      TextView tvInviteSelfInvitedUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteSelfInvitedUserName == null) {
        break missingId;
      }

      id = R.id.tvInviteSelfJoined;
      TextView tvInviteSelfJoined = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteSelfJoined == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentInviteJoinRoomBinding((LinearLayout) rootView, inviteIv, inviteName,
          inviteNumber, sureTv, binding_toolbar, tvInviteSelfInvitedUserName, tvInviteSelfJoined,
          viewStatus);
    }
    // Reached only through a break, with id holding the failed lookup: if invite_iv and
    // invite_name are found but invite_number is not, the message ends with a name of the form
    // package:id/invite_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
