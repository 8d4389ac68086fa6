/*
 * Binds the fragment_vip_code_record layout, a LinearLayout root holding a RecyclerView, an
 * included toolbar and a status view. inflate inflates the layout, attaches it only on request,
 * then calls bind. bind looks up rc, toolbar and view_status in that order. The toolbar view is
 * wrapped in its own BaseToolbarLayoutBinding, so callers reach its parts through the toolbar
 * field. The first absent view aborts with a NullPointerException naming its id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class FragmentVipCodeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rc;

  /**
   * A nested binding built from the view found under R.id.toolbar, not the view itself.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentVipCodeRecordBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rc,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.rc = rc;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCodeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCodeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; attaching, if requested,
    // is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_vip_code_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCodeRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before view_status is looked up, so the nested binding is built even when view_status
      // then turns out to be missing.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new FragmentVipCodeRecordBinding((LinearLayout) rootView, rc, binding_toolbar,
          viewStatus);
    }
    // id still holds whichever lookup broke out, e.g. R.id.toolbar when rc was found and toolbar
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
