/*
 * Binds activity_newchat_person_selected, a LinearLayout root containing a SmartRefreshLayout, a
 * RecyclerView, a search row with an EditText, a SideBar, a TextView, an included toolbar and a
 * status view. inflate creates the tree and calls bind, which looks up each id in a fixed order
 * and throws on the first absent one. The toolbar include is bound again by
 * BaseToolbarLayoutBinding, so its failure can name an inner toolbar id.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SideBar;

public final class ActivityNewchatPersonSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view from the SmartRefreshLayout library, found by the refresh id like the standard widgets.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView ryData;

  @NonNull
  public final LinearLayout searchRl;

  @NonNull
  public final EditText shSearch;

  @NonNull
  public final SideBar sidebar;

  @NonNull
  public final TextView textDialog;

  /**
   * A nested binding for the included toolbar, so its children are accessed through this field's
   * own fields.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  /**
   * Private, so only bind creates an instance, after each required view has been found.
   */
  private ActivityNewchatPersonSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView ryData,
      @NonNull LinearLayout searchRl, @NonNull EditText shSearch, @NonNull SideBar sidebar,
      @NonNull TextView textDialog, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.ryData = ryData;
    this.searchRl = searchRl;
    this.shSearch = shSearch;
    this.sidebar = sidebar;
    this.textDialog = textDialog;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewchatPersonSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewchatPersonSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes the layout params. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_newchat_person_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewchatPersonSelectedBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // These checks run top to bottom, so if refresh and sidebar are both absent, the exception
      // names refresh.
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.ry_data;
      RecyclerView ryData = ViewBindings.findChildViewById(rootView, id);
      if (ryData == null) {
        break missingId;
      }

      id = R.id.search_rl;
      LinearLayout searchRl = ViewBindings.findChildViewById(rootView, id);
      if (searchRl == null) {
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

      id = R.id.text_dialog;
      TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View, because BaseToolbarLayoutBinding.bind below wraps it and validates
      // the toolbar's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar's inner views are incomplete, this throws from the nested bind, and
      // view_status below is never checked.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as a ClassCastException only
      // after every child lookup passes.
      return new ActivityNewchatPersonSelectedBinding((LinearLayout) rootView, refresh, ryData,
          searchRl, shSearch, sidebar, textDialog, binding_toolbar, viewStatus);
    }
    // The resource name of the id that caused the break goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
