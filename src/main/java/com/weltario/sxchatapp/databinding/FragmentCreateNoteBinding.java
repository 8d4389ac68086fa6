/*
 * Binds the fragment_create_note layout under a LinearLayout root. It gives typed access to an
 * EditText, an ImageView, a ShapeTextView, a TextView, a status view and a nested toolbar binding.
 * inflate turns the layout into views and passes the root to bind, which requires all six children
 * and throws naming the first missing one.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

/**
 * Each public field refers to a view that bind found to be non-null, so callers can use the fields
 * without null checks.
 */
public final class FragmentCreateNoteBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final EditText etContent;

  @androidx.annotation.NonNull
  public final ImageView ivAdd;

  @androidx.annotation.NonNull
  public final ShapeTextView stvSend;

  @androidx.annotation.NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @androidx.annotation.NonNull
  public final TextView tvContentCount;

  @androidx.annotation.NonNull
  public final View viewStatus;

  private FragmentCreateNoteBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull EditText etContent, @androidx.annotation.NonNull ImageView ivAdd,
      @androidx.annotation.NonNull ShapeTextView stvSend, @androidx.annotation.NonNull BaseToolbarLayoutBinding toolbar,
      @androidx.annotation.NonNull TextView tvContentCount, @androidx.annotation.NonNull View viewStatus) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivAdd = ivAdd;
    this.stvSend = stvSend;
    this.toolbar = toolbar;
    this.tvContentCount = tvContentCount;
    this.viewStatus = viewStatus;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentCreateNoteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentCreateNoteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated LinearLayout. With attachToParent
    // true, the caller must pass a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentCreateNoteBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    // Checked in the order et_content, iv_add, stv_send, toolbar, tv_content_count, view_status;
    // if stv_send and view_status are both missing, the error names stv_send.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.stv_send;
      ShapeTextView stvSend = ViewBindings.findChildViewById(rootView, id);
      if (stvSend == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar becomes a nested binding; tv_content_count and view_status are looked up
      // after it succeeds.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, after every child was found; a root of another type
      // throws ClassCastException.
      return new FragmentCreateNoteBinding((LinearLayout) rootView, etContent, ivAdd, stvSend,
          binding_toolbar, tvContentCount, viewStatus);
    }
    // The message carries the full resource name, so the failing entry can be matched directly to
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
