/*
 * Holds typed references to every view `bind` needs from the dialog_group_more layout: a
 * LinearLayout root with three TextViews, an ImageView, two SwitchItemViews and three
 * SettingItemViews. A caller either calls `inflate`, which builds the layout and passes it to
 * `bind`, or calls `bind` on a view that is already inflated. `bind` resolves each required ID
 * once, so no field is null once an instance exists.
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
import com.weltario.sxchatapp.widget.SettingItemView;
import com.weltario.sxchatapp.widget.SwitchItemView;

public final class DialogGroupMoreBinding implements ViewBinding {
  /**
   * Returned by `getRoot`; every public field is a descendant of this view, found by `bind`.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnQuite;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final SwitchItemView sivAddToTop;

  @NonNull
  public final SwitchItemView sivNotification;

  @NonNull
  public final SettingItemView stClearHistory;

  @NonNull
  public final SettingItemView stGroupName;

  @NonNull
  public final SettingItemView stReport;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupNum;

  private DialogGroupMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView btnQuite,
      @NonNull ImageView ivCancel, @NonNull SwitchItemView sivAddToTop,
      @NonNull SwitchItemView sivNotification, @NonNull SettingItemView stClearHistory,
      @NonNull SettingItemView stGroupName, @NonNull SettingItemView stReport,
      @NonNull TextView tvGroupName, @NonNull TextView tvGroupNum) {
    this.rootView = rootView;
    this.btnQuite = btnQuite;
    this.ivCancel = ivCancel;
    this.sivAddToTop = sivAddToTop;
    this.sivNotification = sivNotification;
    this.stClearHistory = stClearHistory;
    this.stGroupName = stGroupName;
    this.stReport = stReport;
    this.tvGroupName = tvGroupName;
    this.tvGroupNum = tvGroupNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive the root's layout params; attachToRoot
    // stays false so the call returns the layout root itself, which is what `bind` expects.
    View root = inflater.inflate(R.layout.dialog_group_more, parent, false);
    // A true flag needs a non-null parent; with null, `addView` throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in `id` before searching, and a null result breaks out of this
    // labelled block. The code after the block then names the first view that was not found.
    // Example: if siv_notification is absent, the block exits with `id` equal to
    // `R.id.siv_notification`, and the message ends with that resource's name.
    missingId: {
      id = R.id.btn_quite;
      TextView btnQuite = ViewBindings.findChildViewById(rootView, id);
      if (btnQuite == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.siv_add_to_top;
      SwitchItemView sivAddToTop = ViewBindings.findChildViewById(rootView, id);
      if (sivAddToTop == null) {
        break missingId;
      }

      id = R.id.siv_notification;
      SwitchItemView sivNotification = ViewBindings.findChildViewById(rootView, id);
      if (sivNotification == null) {
        break missingId;
      }

      id = R.id.st_clear_history;
      SettingItemView stClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (stClearHistory == null) {
        break missingId;
      }

      id = R.id.st_group_name;
      SettingItemView stGroupName = ViewBindings.findChildViewById(rootView, id);
      if (stGroupName == null) {
        break missingId;
      }

      id = R.id.st_report;
      SettingItemView stReport = ViewBindings.findChildViewById(rootView, id);
      if (stReport == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_num;
      TextView tvGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNum == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a root of another type throws ClassCastException
      // here, even after every child was found.
      return new DialogGroupMoreBinding((LinearLayout) rootView, btnQuite, ivCancel, sivAddToTop,
          sivNotification, stClearHistory, stGroupName, stReport, tvGroupName, tvGroupNum);
    }
    // Reached only through a `break`, so `id` always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
