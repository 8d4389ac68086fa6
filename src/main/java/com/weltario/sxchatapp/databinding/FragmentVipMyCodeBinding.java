/*
 * Gives typed access to the views of the fragment_vip_my_code layout, whose root is a
 * LinearLayout. inflate inflates the layout, optionally adds it to a parent, and passes the root
 * to bind. bind looks up nine children in a fixed order, wraps the toolbar view in a
 * BaseToolbarLayoutBinding, and hands everything to the private constructor. If any child is
 * absent, bind throws a NullPointerException naming the first absent id, and no instance is
 * created.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.weltario.sxchatapp.R;

public final class FragmentVipMyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcCode;

  @NonNull
  public final ShapeButton sbAction;

  @NonNull
  public final ShapeButton sbBuy;

  @NonNull
  public final ShapeButton sbRecord;

  /**
   * Typed as ShapeEditText; if the view at set_id is of another class, the generic lookup in bind
   * fails with ClassCastException when its result is assigned.
   */
  @NonNull
  public final ShapeEditText setId;

  @NonNull
  public final ShapeEditText setPassword;

  /**
   * A nested binding for the toolbar view rather than the view itself.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View viewStatus;

  /**
   * Private; bind is its only caller and passes views it has already null-checked.
   */
  private FragmentVipMyCodeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcCode,
      @NonNull ShapeButton sbAction, @NonNull ShapeButton sbBuy, @NonNull ShapeButton sbRecord,
      @NonNull ShapeEditText setId, @NonNull ShapeEditText setPassword,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvType,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.rcCode = rcCode;
    this.sbAction = sbAction;
    this.sbBuy = sbBuy;
    this.sbRecord = sbRecord;
    this.setId = setId;
    this.setPassword = setPassword;
    this.toolbar = toolbar;
    this.tvType = tvType;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipMyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and false, so the result is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipMyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attachToRoot is false, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_vip_my_code, parent, false);
    // A true flag requires a non-null parent, since parent receives addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipMyCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      // The lookup order is rc_code, sb_action, sb_buy, sb_record, set_id, set_password, toolbar,
      // tv_type, view_status; this order decides which id an error names when several are absent.
      id = R.id.rc_code;
      RecyclerView rcCode = ViewBindings.findChildViewById(rootView, id);
      if (rcCode == null) {
        break missingId;
      }

      id = R.id.sb_action;
      ShapeButton sbAction = ViewBindings.findChildViewById(rootView, id);
      if (sbAction == null) {
        break missingId;
      }

      id = R.id.sb_buy;
      ShapeButton sbBuy = ViewBindings.findChildViewById(rootView, id);
      if (sbBuy == null) {
        break missingId;
      }

      id = R.id.sb_record;
      ShapeButton sbRecord = ViewBindings.findChildViewById(rootView, id);
      if (sbRecord == null) {
        break missingId;
      }

      id = R.id.set_id;
      ShapeEditText setId = ViewBindings.findChildViewById(rootView, id);
      if (setId == null) {
        break missingId;
      }

      id = R.id.set_password;
      ShapeEditText setPassword = ViewBindings.findChildViewById(rootView, id);
      if (setPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its view is found, ahead of the tv_type and
      // view_status checks.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new FragmentVipMyCodeBinding((LinearLayout) rootView, rcCode, sbAction, sbBuy,
          sbRecord, setId, setPassword, binding_toolbar, tvType, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only via break, so id is the first absent child, e.g. R.id.sb_buy when rc_code and
    // sb_action were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
