/*
 * Gives typed access to the nine child views of the upgrade dialog layout, whose root is a
 * FrameLayout. Both inflate methods build the view tree and end in bind, and callers that already
 * hold an inflated tree can call bind directly. bind looks up every required child by resource id
 * in a fixed order and constructs the binding only when all nine are found; otherwise it throws. A
 * binding object therefore never holds a null view, and callers read the public final fields
 * directly once binding succeeds.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.BoldTextView;

/**
 * A view binding class for the views in layout file layout/home_dialog_app_upgrade_layout.xml.
 */
public final class HomeDialogAppUpgradeLayoutBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to FrameLayout, and the one getRoot hands back.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homeAppUpgradeCancelTv;

  @NonNull
  public final BoldTextView homeAppUpgradeConfirmTv;

  @NonNull
  public final NestedScrollView homeAppUpgradeContentNsv;

  @NonNull
  public final TextView homeAppUpgradeContentTv;

  @NonNull
  public final BoldTextView homeUpgradeTitleTv;

  @NonNull
  public final TextView homeUpgradeVersionTv;

  @NonNull
  public final RelativeLayout llProgressbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private HomeDialogAppUpgradeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homeAppUpgradeCancelTv, @NonNull BoldTextView homeAppUpgradeConfirmTv,
      @NonNull NestedScrollView homeAppUpgradeContentNsv,
      @NonNull TextView homeAppUpgradeContentTv, @NonNull BoldTextView homeUpgradeTitleTv,
      @NonNull TextView homeUpgradeVersionTv, @NonNull RelativeLayout llProgressbar,
      @NonNull ProgressBar progress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.homeAppUpgradeCancelTv = homeAppUpgradeCancelTv;
    this.homeAppUpgradeConfirmTv = homeAppUpgradeConfirmTv;
    this.homeAppUpgradeContentNsv = homeAppUpgradeContentNsv;
    this.homeAppUpgradeContentTv = homeAppUpgradeContentTv;
    this.homeUpgradeTitleTv = homeUpgradeTitleTv;
    this.homeUpgradeVersionTv = homeUpgradeVersionTv;
    this.llProgressbar = llProgressbar;
    this.progress = progress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDialogAppUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not resolved against any
    // container, and the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDialogAppUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater itself never attaches the view, while a non-null parent
    // still supplies layout params for the root. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.home_dialog_app_upgrade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups search below root rather than parent, so views elsewhere in the parent that share
    // these ids cannot be picked up.
    return bind(root);
  }

  @NonNull
  public static HomeDialogAppUpgradeLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the break leaves it naming the missing
    // view for the message below.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it, and only reaching the end
    // returns a binding. The lookup order decides which id is reported when several are absent,
    // since only the first failure is named.
    missingId: {
      id = R.id.home_app_upgrade_cancel_tv;
      TextView homeAppUpgradeCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (homeAppUpgradeCancelTv == null) {
        break missingId;
      }

      id = R.id.home_app_upgrade_confirm_tv;
      BoldTextView homeAppUpgradeConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (homeAppUpgradeConfirmTv == null) {
        break missingId;
      }

      id = R.id.home_app_upgrade_content_nsv;
      NestedScrollView homeAppUpgradeContentNsv = ViewBindings.findChildViewById(rootView, id);
      if (homeAppUpgradeContentNsv == null) {
        break missingId;
      }

      id = R.id.home_app_upgrade_content_tv;
      TextView homeAppUpgradeContentTv = ViewBindings.findChildViewById(rootView, id);
      if (homeAppUpgradeContentTv == null) {
        break missingId;
      }

      id = R.id.home_upgrade_title_tv;
      BoldTextView homeUpgradeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (homeUpgradeTitleTv == null) {
        break missingId;
      }

      id = R.id.home_upgrade_version_tv;
      TextView homeUpgradeVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (homeUpgradeVersionTv == null) {
        break missingId;
      }

      id = R.id.ll_progressbar;
      RelativeLayout llProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new HomeDialogAppUpgradeLayoutBinding((FrameLayout) rootView, homeAppUpgradeCancelTv,
          homeAppUpgradeConfirmTv, homeAppUpgradeContentNsv, homeAppUpgradeContentTv,
          homeUpgradeTitleTv, homeUpgradeVersionTv, llProgressbar, progress, tvProgress);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // example ending in id/tv_progress if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
