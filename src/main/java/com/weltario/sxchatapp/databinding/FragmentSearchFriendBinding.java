/*
 * Binds the fragment_search_friend layout to typed fields. inflate loads the layout without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind looks up
 * five required child views by ID and builds an immutable holder from them. If any lookup fails,
 * bind throws instead of returning a partial object, so every public field of a returned instance
 * is non-null.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentSearchFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final XEditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rySearch;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final View viewStatus;

  private FragmentSearchFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull XEditText etSearch, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rySearch, @NonNull TextView tvCancel, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.rySearch = rySearch;
    this.tvCancel = tvCancel;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so any layout parameters declared on the root element are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, because the add
    // is done below; the parent still supplies layout parameters, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_search_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_search;
      XEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ry_search;
      RecyclerView rySearch = ViewBindings.findChildViewById(rootView, id);
      if (rySearch == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after all five lookups have succeeded.
      return new FragmentSearchFriendBinding((ConstraintLayout) rootView, etSearch, llSearch,
          rySearch, tvCancel, viewStatus);
    }
    // Example: if et_search and ll_search are found but ry_search is not, id still holds
    // R.id.ry_search, so the message carries that ID's full resource name in the form
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
