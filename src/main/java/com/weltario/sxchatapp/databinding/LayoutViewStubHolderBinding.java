/*
 * Binds a holder layout that is inflated into a caller's parent and contains a ViewStub for the
 * load error view. The binding keeps the parent as its root and the stub as a field. Once the stub
 * is inflated, it is removed from the tree and replaced, so loadErrorView still refers to the stub
 * and not to the view it produced.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class LayoutViewStubHolderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewStub loadErrorView;

  private LayoutViewStubHolderBinding(@NonNull View rootView,
      @NonNull ViewStub loadErrorView) {
    this.rootView = rootView;
    this.loadErrorView = loadErrorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewStubHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null guard, because the annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_view_stub_holder, parent);
    // parent becomes the root, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static LayoutViewStubHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.loadErrorView;
      ViewStub loadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadErrorView == null) {
        break missingId;
      }

      return new LayoutViewStubHolderBinding(rootView, loadErrorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
