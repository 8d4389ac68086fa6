/*
 * Binds the fragment_member_select layout, a LinearLayout root, to six typed fields: a contact
 * RecyclerView, a search EditText, a SideBar, cancel and confirm labels and a status view.
 * Inflating funnels into bind. bind looks each id up in turn and throws NullPointerException
 * naming the first one absent, so a built instance has all six set. No included layouts appear, so
 * every field is the widget found by id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SideBar;

public final class FragmentMemberSelectBinding implements ViewBinding {
  /**
   * Root view, typed as LinearLayout so getRoot returns the concrete class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryContact;

  @NonNull
  public final EditText shSearch;

  /**
   * Typed as SideBar; the view under id sidebar must be that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View viewStatus;

  private FragmentMemberSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView ryContact, @NonNull EditText shSearch, @NonNull SideBar sidebar,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ryContact = ryContact;
    this.shSearch = shSearch;
    this.sidebar = sidebar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_member_select, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ry_contact;
      RecyclerView ryContact = ViewBindings.findChildViewById(rootView, id);
      if (ryContact == null) {
        break missingId;
      }

      id = R.id.shSearch;
      EditText shSearch = ViewBindings.findChildViewById(rootView, id);
      if (shSearch == null) {
        break missingId;
      }

      id = R.id.sidebar;
      SideBar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Requires a LinearLayout at the layout root; another root class throws ClassCastException.
      return new FragmentMemberSelectBinding((LinearLayout) rootView, ryContact, shSearch, sidebar,
          tvCancel, tvConfirm, viewStatus);
    }
    // If ry_contact is found but shSearch is not, id is R.id.shSearch and the message ends with a
    // name of the form package:id/shSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
