/*
 * Binds the activity_messageinstant layout, a LinearLayout root with nine child views, among them
 * a HorizontalListView, a ListView, a search EditText and an included toolbar. Either inflate
 * overload creates the tree and defers to bind. bind walks the ids in a fixed order, stops at the
 * first absent view and throws with that view's resource name. The included toolbar is not stored
 * as a raw view but wrapped in its own BaseToolbarLayoutBinding, so its inner views are reached
 * through the toolbar field.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.HorizontalListView;

public final class ActivityMessageinstantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addedLayout;

  @NonNull
  public final HorizontalListView horizontalListView;

  @NonNull
  public final ListView lvRecentlyMessage;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final LinearLayout searchRl;

  @NonNull
  public final EditText shSearch;

  /**
   * A nested binding over the included toolbar, so its views are reached as toolbar.tvPageTitle
   * and so on, not directly on this class.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvCreateNewmessage;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewStatus;

  /**
   * Private, so only bind builds an instance, and only once all nine children are found.
   */
  private ActivityMessageinstantBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addedLayout, @NonNull HorizontalListView horizontalListView,
      @NonNull ListView lvRecentlyMessage, @NonNull MaterialButton okBtn,
      @NonNull LinearLayout searchRl, @NonNull EditText shSearch,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvCreateNewmessage,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.addedLayout = addedLayout;
    this.horizontalListView = horizontalListView;
    this.lvRecentlyMessage = lvRecentlyMessage;
    this.okBtn = okBtn;
    this.searchRl = searchRl;
    this.shSearch = shSearch;
    this.toolbar = toolbar;
    this.tvCreateNewmessage = tvCreateNewmessage;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageinstantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageinstantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens through addView below, so
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_messageinstant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageinstantBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, with both ok_btn and view_status missing, the block breaks at ok_btn and never
      // reaches view_status.
      id = R.id.added_layout;
      RelativeLayout addedLayout = ViewBindings.findChildViewById(rootView, id);
      if (addedLayout == null) {
        break missingId;
      }

      id = R.id.horizontal_list_view;
      HorizontalListView horizontalListView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      id = R.id.lv_recently_message;
      ListView lvRecentlyMessage = ViewBindings.findChildViewById(rootView, id);
      if (lvRecentlyMessage == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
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

      id = R.id.toolbar;
      // Found as a plain View, because the included layout gets its own binding just below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own children and throws with one of their ids if any
      // is absent. A failure here therefore names an id from base_toolbar_layout, not from this
      // layout, and it also needs the found view to be a Toolbar.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_create_newmessage;
      TextView tvCreateNewmessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNewmessage == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups, so a root of the wrong type
      // throws a ClassCastException only when every child is present.
      return new ActivityMessageinstantBinding((LinearLayout) rootView, addedLayout,
          horizontalListView, lvRecentlyMessage, okBtn, searchRl, shSearch, binding_toolbar,
          tvCreateNewmessage, viewStatus);
    }
    // This runs only after a break; id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
