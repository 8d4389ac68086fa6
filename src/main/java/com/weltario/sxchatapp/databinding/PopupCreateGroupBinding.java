/*
 * Keeps references to the confirm button, the two XEditText inputs and the close icon of the
 * popup_create_group layout, under a LinearLayout root. Both inflate overloads inflate the layout
 * and hand the root to bind. bind resolves the four children in a fixed order and fails fast on
 * the first one it cannot find. Instances exist only through bind, and their fields are fixed from
 * then on.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class PopupCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final XEditText etGroupDesc;

  @NonNull
  public final XEditText etGroupName;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private, so every instance comes from bind and has already passed its null checks, which is
   * why all fields can be marked NonNull.
   */
  private PopupCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull XEditText etGroupDesc,
      @NonNull XEditText etGroupName, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etGroupDesc = etGroupDesc;
    this.etGroupName = etGroupName;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can produce layout params. Attaching happens separately so
    // that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.popup_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCreateGroupBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the shared error path below.
    // Every break follows an id assignment, and the compiler needs that, since id is read after
    // the block.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_group_desc;
      XEditText etGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (etGroupDesc == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      XEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view message.
      return new PopupCreateGroupBinding((LinearLayout) rootView, btnConfirm, etGroupDesc,
          etGroupName, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports only the first missing view in lookup order: btn_confirm,
    // et_group_desc, et_group_name, iv_close.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
