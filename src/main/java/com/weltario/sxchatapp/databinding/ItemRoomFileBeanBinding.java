/*
 * Exposes the icon, the selectLl container and the two text views of the item_room_file_bean
 * layout as final fields. inflate inflates the layout and passes the root to bind. bind resolves
 * the four IDs in order and only then calls the private constructor, or throws naming the first
 * absent one.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class ItemRoomFileBeanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileInco;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private ItemRoomFileBeanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFileInco,
      @NonNull LinearLayout selectLl, @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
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
  public static ItemRoomFileBeanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomFileBeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the return value is the item root. The optional attach step
    // after it keeps both overloads on the same bind path, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.item_room_file_bean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomFileBeanBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order. The first failure breaks out with id left at that ID, and later
    // IDs are not searched.
    missingId: {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemRoomFileBeanBinding((LinearLayout) rootView, ivFileInco, selectLl, tvFileName,
          tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the absent view, looked up through the root's
    // Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
