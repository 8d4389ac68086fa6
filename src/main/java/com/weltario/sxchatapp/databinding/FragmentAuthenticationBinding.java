/*
 * Wraps the fragment_authentication layout in an object with one final field per child. Its
 * LinearLayout root contains a button, two edit fields for id and name, an included toolbar and
 * view_status. The static inflate methods create the tree and delegate to bind. bind finds every
 * child by id and throws when any is absent; otherwise it builds the instance in one step, so no
 * field is ever left unset.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.weltario.sxchatapp.R;

public final class FragmentAuthenticationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton sbAuth;

  @NonNull
  public final ShapeEditText setId;

  @NonNull
  public final ShapeEditText setName;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentAuthenticationBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton sbAuth, @NonNull ShapeEditText setId, @NonNull ShapeEditText setName,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.sbAuth = sbAuth;
    this.setId = setId;
    this.setName = setName;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthenticationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.sb_auth;
      ShapeButton sbAuth = ViewBindings.findChildViewById(rootView, id);
      if (sbAuth == null) {
        break missingId;
      }

      id = R.id.set_id;
      ShapeEditText setId = ViewBindings.findChildViewById(rootView, id);
      if (setId == null) {
        break missingId;
      }

      id = R.id.set_name;
      ShapeEditText setName = ViewBindings.findChildViewById(rootView, id);
      if (setName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is first found as a plain View and only then re-bound as a
      // BaseToolbarLayoutBinding. The null check must come before that call so that a missing
      // include is reported by its own id here.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout; bind on any other view
      // type fails with ClassCastException after all children are found.
      return new FragmentAuthenticationBinding((LinearLayout) rootView, sbAuth, setId, setName,
          binding_toolbar, viewStatus);
    }
    // id still holds the value set just before the failed lookup. For example, if set_id was found
    // but set_name was not, id is R.id.set_name, so the message names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
