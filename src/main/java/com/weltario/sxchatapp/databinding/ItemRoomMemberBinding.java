/*
 * Binds the item_room_member layout, whose LinearLayout root holds a MemberItemView under
 * ct_contact and a TextView under tv_index. bind finds both, in that order, before constructing
 * the binding. The inflate overloads inflate the layout and end in bind.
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
import com.weltario.sxchatapp.widget.MemberItemView;

public final class ItemRoomMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MemberItemView ctContact;

  @NonNull
  public final TextView tvIndex;

  private ItemRoomMemberBinding(@NonNull LinearLayout rootView, @NonNull MemberItemView ctContact,
      @NonNull TextView tvIndex) {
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
  public static ItemRoomMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_room_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ct_contact;
      // The lookup result is typed by the assignment target, so a view with this ID but of another
      // class fails here with ClassCastException rather than yielding null.
      MemberItemView ctContact = ViewBindings.findChildViewById(rootView, id);
      if (ctContact == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // Reached only after both checks pass; if ct_contact is absent, tv_index is never searched.
      return new ItemRoomMemberBinding((LinearLayout) rootView, ctContact, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
