/*
 * Wraps the item_group_list layout so callers get its contact row view and index text as typed
 * fields instead of doing their own id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind finds each required child and stores it in a new holder, or throws
 * naming the id that was not found. The fields are final, so a binding keeps the same views for
 * its whole life.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactItemView ctGroup;

  @NonNull
  public final TextView tvIndex;

  private ItemGroupListBinding(@NonNull LinearLayout rootView, @NonNull ContactItemView ctGroup,
      @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ctGroup = ctGroup;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can take layout params from it. Attaching is done in
    // the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ct_group;
      ContactItemView ctGroup = ViewBindings.findChildViewById(rootView, id);
      if (ctGroup == null) {
        // The break skips the constructor and leaves id set to ct_group, so the error message
        // names the view that was not found.
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. Any other root type
      // fails here with a ClassCastException.
      return new ItemGroupListBinding((LinearLayout) rootView, ctGroup, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
