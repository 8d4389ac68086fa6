/*
 * Gives typed access to the fragment_baned_list layout: a ConstraintLayout root with a
 * RecyclerView, an included toolbar, a TextView named tvManagerNum and view_status. Inflation and
 * binding are split so the same bind serves either a freshly inflated tree or one inflated
 * elsewhere. Every route ends in bind, which checks each required child before any object is
 * built.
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

import com.weltario.sxchatapp.R;

public final class FragmentBanedListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView ryData;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvManagerNum;

  @NonNull
  public final View viewStatus;

  private FragmentBanedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView ryData, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull TextView tvManagerNum, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ryData = ryData;
    this.toolbar = toolbar;
    this.tvManagerNum = tvManagerNum;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBanedListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBanedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attaching, inflate would return the parent
    // instead of the layout root, and bind needs the root. Attaching is done by addView below
    // instead.
    View root = inflater.inflate(R.layout.fragment_baned_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBanedListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.ry_data;
      RecyclerView ryData = ViewBindings.findChildViewById(rootView, id);
      if (ryData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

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

      // This cast requires a ConstraintLayout root; a root of another type throws
      // ClassCastException.
      return new FragmentBanedListBinding((ConstraintLayout) rootView, ryData, binding_toolbar,
          tvManagerNum, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
