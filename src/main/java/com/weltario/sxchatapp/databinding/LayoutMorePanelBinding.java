/*
 * Binds the more panel by inflating its layout straight into a parent supplied by the caller and
 * then finding the single RecyclerView under that parent. The root held here is the parent itself,
 * which is why it is typed as plain View and no cast is made.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class LayoutMorePanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView ryMore;

  private LayoutMorePanelBinding(@NonNull View rootView, @NonNull RecyclerView ryMore) {
    this.rootView = rootView;
    this.ryMore = ryMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This guard is needed because @NonNull is not enforced at runtime; it fails before any
    // inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent itself, so the returned view is not
    // needed.
    inflater.inflate(R.layout.layout_more_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutMorePanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ry_more;
      // The lookup searches below parent, so ry_more must have come from this or an earlier
      // inflation into the same container.
      RecyclerView ryMore = ViewBindings.findChildViewById(rootView, id);
      if (ryMore == null) {
        break missingId;
      }

      return new LayoutMorePanelBinding(rootView, ryMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
