/*
 * Holds the three tappable rows of the popup_menu_add layout, under a LinearLayout root. Inflating
 * goes through bind, which locates each row by id, so a caller gets either a fully wired instance
 * or an exception naming the missing row. No state is kept beyond the four view references, which
 * are set once.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class PopupMenuAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAddFriend;

  @NonNull
  public final RelativeLayout rlCreateGroup;

  @NonNull
  public final RelativeLayout rlScan;

  private PopupMenuAddBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlAddFriend, @NonNull RelativeLayout rlCreateGroup,
      @NonNull RelativeLayout rlScan) {
    this.rootView = rootView;
    this.rlAddFriend = rlAddFriend;
    this.rlCreateGroup = rlCreateGroup;
    this.rlScan = rlScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. Any attach happens on
    // the next lines.
    View root = inflater.inflate(R.layout.popup_menu_add, parent, false);
    // This branch needs a non-null parent, because the one-argument overload never takes it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuAddBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order rl_add_friend, rl_create_group, rl_scan. When several rows are
    // missing, only the first of them is reported.
    missingId: {
      id = R.id.rl_add_friend;
      RelativeLayout rlAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (rlAddFriend == null) {
        break missingId;
      }

      id = R.id.rl_create_group;
      RelativeLayout rlCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlCreateGroup == null) {
        break missingId;
      }

      id = R.id.rl_scan;
      RelativeLayout rlScan = ViewBindings.findChildViewById(rootView, id);
      if (rlScan == null) {
        break missingId;
      }

      // Reached only when every row was found. The root cast assumes the layout's top element is a
      // LinearLayout.
      return new PopupMenuAddBinding((LinearLayout) rootView, rlAddFriend, rlCreateGroup, rlScan);
    }
    // id still holds the value assigned just before the failed lookup, so the name matches the row
    // that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
