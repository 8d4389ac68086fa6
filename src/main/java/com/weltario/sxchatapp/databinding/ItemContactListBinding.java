/*
 * Binds a contact list row whose LinearLayout root holds a ContactItemView and an index TextView.
 * inflate builds R.layout.item_contact_list and hands the root to bind. bind finds ct_contact
 * first, then tv_index, and fails on the first one that is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.ContactItemView;

public final class ItemContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactItemView ctContact;

  @NonNull
  public final TextView tvIndex;

  private ItemContactListBinding(@NonNull LinearLayout rootView,
      @NonNull ContactItemView ctContact, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ctContact = ctContact;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the flag check. A true flag with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports exactly the id not found. For
      // example, it reports tv_index when ct_contact exists but tv_index does not.
      id = R.id.ct_contact;
      ContactItemView ctContact = ViewBindings.findChildViewById(rootView, id);
      if (ctContact == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout. Another root type throws ClassCastException.
      return new ItemContactListBinding((LinearLayout) rootView, ctContact, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
