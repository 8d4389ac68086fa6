/*
 * Binds the row that SwitchItemView inflates into itself: left icon, name, switch and bottom line.
 * The RelativeLayout root carries the rounded background.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.weltario.sxchatapp.R;

/**
 * Exposes the four children as final fields found once in bind; a layout lacking any of them makes
 * bind throw instead of yielding nulls.
 */
public final class ItemSwitchCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView aivIcon;

  @NonNull
  public final SwitchButton sbCheck;

  @NonNull
  public final TextView tvSwitchName;

  @NonNull
  public final View viewLine;

  private ItemSwitchCommonBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView aivIcon, @NonNull SwitchButton sbCheck, @NonNull TextView tvSwitchName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.aivIcon = aivIcon;
    this.sbCheck = sbCheck;
    this.tvSwitchName = tvSwitchName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to that
    // parent; it is added only if attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_switch_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchCommonBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error message can name the first absent view.
    int id;
    missingId: {
      id = R.id.aiv_icon;
      // The generic lookup casts to the target type; a child with this id but another class throws
      // ClassCastException here.
      AppCompatImageView aivIcon = ViewBindings.findChildViewById(rootView, id);
      if (aivIcon == null) {
        break missingId;
      }

      id = R.id.sb_check;
      // SwitchButton comes from the kyleduo library, so the layout must use that class for this
      // id.
      SwitchButton sbCheck = ViewBindings.findChildViewById(rootView, id);
      if (sbCheck == null) {
        break missingId;
      }

      id = R.id.tv_switch_name;
      TextView tvSwitchName = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchName == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Typed as plain View, so any widget with this id is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemSwitchCommonBinding((RelativeLayout) rootView, aivIcon, sbCheck, tvSwitchName, viewLine);
    }
    // Only reached through a break; lookups run icon, switch, name, line, so with several views
    // missing the first in that order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
