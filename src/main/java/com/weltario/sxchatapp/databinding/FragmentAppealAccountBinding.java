/*
 * Holds typed references to the views of the fragment_appeal_account layout: a button, three edit
 * fields, an included toolbar and view_status, all under a LinearLayout root. Both inflate
 * overloads build the view tree and hand it to bind. bind resolves each child by id in a fixed
 * order and stops at the first absent one; otherwise it passes all of them to the private
 * constructor. Callers then read the public final fields and use getRoot as the view to display.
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

public final class FragmentAppealAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton sbAuth;

  @NonNull
  public final ShapeEditText setContent;

  @NonNull
  public final ShapeEditText setEmail;

  @NonNull
  public final ShapeEditText setPhone;

  /**
   * Not a raw view: the included toolbar layout is wrapped in its own binding, so its inner views
   * are reached through that object's fields rather than through this class.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentAppealAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton sbAuth, @NonNull ShapeEditText setContent,
      @NonNull ShapeEditText setEmail, @NonNull ShapeEditText setPhone,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.sbAuth = sbAuth;
    this.setContent = setContent;
    this.setEmail = setEmail;
    this.setPhone = setPhone;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppealAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppealAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Attaching is done by addView below, so bind
    // always receives the layout root and not the parent. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appeal_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppealAccountBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Lookups run in field order, sb_auth before set_content and so on. If several children are
      // absent, only the first one checked is named in the exception.
      id = R.id.sb_auth;
      ShapeButton sbAuth = ViewBindings.findChildViewById(rootView, id);
      if (sbAuth == null) {
        break missingId;
      }

      id = R.id.set_content;
      ShapeEditText setContent = ViewBindings.findChildViewById(rootView, id);
      if (setContent == null) {
        break missingId;
      }

      id = R.id.set_email;
      ShapeEditText setEmail = ViewBindings.findChildViewById(rootView, id);
      if (setEmail == null) {
        break missingId;
      }

      id = R.id.set_phone;
      ShapeEditText setPhone = ViewBindings.findChildViewById(rootView, id);
      if (setPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new FragmentAppealAccountBinding((LinearLayout) rootView, sbAuth, setContent, setEmail,
          setPhone, binding_toolbar, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
