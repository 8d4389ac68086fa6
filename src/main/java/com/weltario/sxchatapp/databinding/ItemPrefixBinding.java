/*
 * Gives typed access to the two text views of the item_prefix layout, whose root is a
 * RelativeLayout. bind looks up tv_prefix and then tv_title_fnid_name, and builds the binding only
 * if both exist. The inflate overloads inflate the layout and route the result through bind.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemPrefixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvTitleFnidName;

  private ItemPrefixBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvPrefix,
      @NonNull TextView tvTitleFnidName) {
    this.rootView = rootView;
    this.tvPrefix = tvPrefix;
    this.tvTitleFnidName = tvTitleFnidName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrefixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrefixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when asked, so the returned binding always
    // wraps the item root itself. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_prefix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrefixBinding bind(@NonNull View rootView) {
    int id;
    // If tv_prefix is absent, the block is left with id at R.id.tv_prefix and tv_title_fnid_name
    // is never searched.
    missingId: {
      id = R.id.tv_prefix;
      TextView tvPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefix == null) {
        break missingId;
      }

      id = R.id.tv_title_fnid_name;
      TextView tvTitleFnidName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFnidName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a RelativeLayout fails this
      // cast.
      return new ItemPrefixBinding((RelativeLayout) rootView, tvPrefix, tvTitleFnidName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
