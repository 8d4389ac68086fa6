/*
 * Gives typed access to the views of the fragment_file_detail layout, whose root is a
 * RelativeLayout. Each inflate overload builds the layout and passes its root to bind. bind
 * resolves eleven required children by id, wraps the toolbar child in a nested binding, and passes
 * the results to the private constructor. The fields are final, so a binding always reflects the
 * one view tree it was created from. If any required child is missing, bind throws and returns no
 * binding.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.weltario.sxchatapp.R;

public final class FragmentFileDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMucDown;

  @NonNull
  public final ImageView itemFileInco;

  @NonNull
  public final TextView itemFileName;

  @NonNull
  public final TextView itemFileType;

  @NonNull
  public final LinearLayout llItemFile;

  @NonNull
  public final RelativeLayout mucDateilsRlPro;

  @NonNull
  public final TextView mucDateilsSize;

  @NonNull
  public final ImageView mucDateilsStop;

  @NonNull
  public final NumberProgressBar numberProgressBar;

  /**
   * Holds a nested binding over the toolbar subtree, not a plain view.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  /**
   * The constructor is private, so bind is the only way to obtain an instance.
   */
  private FragmentFileDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMucDown,
      @NonNull ImageView itemFileInco, @NonNull TextView itemFileName,
      @NonNull TextView itemFileType, @NonNull LinearLayout llItemFile,
      @NonNull RelativeLayout mucDateilsRlPro, @NonNull TextView mucDateilsSize,
      @NonNull ImageView mucDateilsStop, @NonNull NumberProgressBar numberProgressBar,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.btnMucDown = btnMucDown;
    this.itemFileInco = itemFileInco;
    this.itemFileName = itemFileName;
    this.itemFileType = itemFileType;
    this.llItemFile = llItemFile;
    this.mucDateilsRlPro = mucDateilsRlPro;
    this.mucDateilsSize = mucDateilsSize;
    this.mucDateilsStop = mucDateilsStop;
    this.numberProgressBar = numberProgressBar;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Inflation does not attach, so the returned
    // root is the inflated view and not the parent. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_file_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so breaking out of this block leaves it at the first
    // required view that was not found. For example, if btn_muc_down exists but item_file_inco
    // does not, id holds R.id.item_file_inco at the throw, and later views are never searched.
    missingId: {
      id = R.id.btn_muc_down;
      Button btnMucDown = ViewBindings.findChildViewById(rootView, id);
      if (btnMucDown == null) {
        break missingId;
      }

      id = R.id.item_file_inco;
      ImageView itemFileInco = ViewBindings.findChildViewById(rootView, id);
      if (itemFileInco == null) {
        break missingId;
      }

      id = R.id.item_file_name;
      TextView itemFileName = ViewBindings.findChildViewById(rootView, id);
      if (itemFileName == null) {
        break missingId;
      }

      id = R.id.item_file_type;
      TextView itemFileType = ViewBindings.findChildViewById(rootView, id);
      if (itemFileType == null) {
        break missingId;
      }

      id = R.id.ll_item_file;
      LinearLayout llItemFile = ViewBindings.findChildViewById(rootView, id);
      if (llItemFile == null) {
        break missingId;
      }

      id = R.id.muc_dateils_rl_pro;
      RelativeLayout mucDateilsRlPro = ViewBindings.findChildViewById(rootView, id);
      if (mucDateilsRlPro == null) {
        break missingId;
      }

      id = R.id.muc_dateils_size;
      TextView mucDateilsSize = ViewBindings.findChildViewById(rootView, id);
      if (mucDateilsSize == null) {
        break missingId;
      }

      id = R.id.muc_dateils_stop;
      ImageView mucDateilsStop = ViewBindings.findChildViewById(rootView, id);
      if (mucDateilsStop == null) {
        break missingId;
      }

      id = R.id.number_progress_bar;
      NumberProgressBar numberProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (numberProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar child is found as a generic View and then bound with
      // BaseToolbarLayoutBinding.bind, which exposes its inner views through the nested binding.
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

      // This line is reached only when all eleven lookups return non-null. Casting the root to
      // RelativeLayout throws ClassCastException if the layout root has a different type.
      return new FragmentFileDetailBinding((RelativeLayout) rootView, btnMucDown, itemFileInco,
          itemFileName, itemFileType, llItemFile, mucDateilsRlPro, mucDateilsSize, mucDateilsStop,
          numberProgressBar, binding_toolbar, viewStatus);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
