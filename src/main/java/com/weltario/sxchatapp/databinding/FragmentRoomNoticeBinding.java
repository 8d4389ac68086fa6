/*
 * Gives typed access to the views of one inflated layout whose root is a RelativeLayout, holding a
 * RecyclerView, an included toolbar and one plain view. Either inflate overload creates the tree
 * and hands it to bind, which finds each child in turn and builds the instance, or throws naming
 * the first child it could not find.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class FragmentRoomNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rc;

  /**
   * Holds the toolbar's nested binding, created in bind from the included view.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentRoomNoticeBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rc,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.rc = rc;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only supplies layout
    // params, and the explicit addView below needs it non-null.
    View root = inflater.inflate(R.layout.fragment_room_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomNoticeBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.rc;
      // Searches below rootView only; the id constant is the same one other bindings in this
      // package use, so the result depends on which root is passed in.
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a RelativeLayout.
      return new FragmentRoomNoticeBinding((RelativeLayout) rootView, rc, binding_toolbar,
          viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
