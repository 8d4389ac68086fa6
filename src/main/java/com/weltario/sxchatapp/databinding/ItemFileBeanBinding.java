/*
 * Binds a file list row: a LinearLayout root holding a checkbox, a file icon, a nested
 * LinearLayout, and name and size labels. inflate builds R.layout.item_file_bean and passes it to
 * bind. bind resolves all five children in a fixed order, so every public field is set before a
 * binding exists.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemFileBeanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFileCase;

  @NonNull
  public final ImageView ivFileInco;

  /**
   * A LinearLayout found by id under the root, distinct from the root itself.
   */
  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private ItemFileBeanBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFileCase,
      @NonNull ImageView ivFileInco, @NonNull LinearLayout selectLl,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.cbFileCase = cbFileCase;
    this.ivFileInco = ivFileInco;
    this.selectLl = selectLl;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileBeanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below, so attachToParent true with
    // a null parent throws.
    View root = inflater.inflate(R.layout.item_file_bean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileBeanBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // Lookups run cb_file_case, iv_file_inco, select_ll, tv_file_name, tv_file_size. The first
      // null breaks out with id still holding that child's id.
      id = R.id.cb_file_case;
      CheckBox cbFileCase = ViewBindings.findChildViewById(rootView, id);
      if (cbFileCase == null) {
        break missingId;
      }

      id = R.id.iv_file_inco;
      ImageView ivFileInco = ViewBindings.findChildViewById(rootView, id);
      if (ivFileInco == null) {
        break missingId;
      }

      id = R.id.select_ll;
      LinearLayout selectLl = ViewBindings.findChildViewById(rootView, id);
      if (selectLl == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemFileBeanBinding((LinearLayout) rootView, cbFileCase, ivFileInco, selectLl,
          tvFileName, tvFileSize);
    }
    // Converts the failing id to its resource name. For example, it names select_ll when the
    // checkbox and icon were found but select_ll was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
