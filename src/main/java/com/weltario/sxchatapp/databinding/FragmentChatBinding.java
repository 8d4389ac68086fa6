/*
 * Collects the views of the fragment_chat layout under a RelativeLayout root. These are three
 * panels of custom types from the widget.keyboard package, a LinearLayout content area, a
 * SmartRefreshLayout, a RecyclerView, an included toolbar, a notice TextView and view_status.
 * inflate creates the tree, and bind resolves all nine children by id in order. If a layout edit
 * drops or renames any of them, bind throws with that id rather than leaving a null field. The
 * class only finds views; wiring the panels, list and refresh behaviour is left to its callers.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.keyboard.CExpressionPanel;
import com.weltario.sxchatapp.widget.keyboard.CInputPanel;
import com.weltario.sxchatapp.widget.keyboard.CMorePanel;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The panel fields use the custom classes, so the generic result of findChildViewById is cast on
   * assignment. A layout element of another class under the same id fails with ClassCastException
   * instead of a null check.
   */
  @NonNull
  public final CInputPanel chatInputPanel;

  @NonNull
  public final CMorePanel chatMorePanel;

  @NonNull
  public final CExpressionPanel expressionPanel;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ryChat;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final View viewStatus;

  private FragmentChatBinding(@NonNull RelativeLayout rootView,
      @NonNull CInputPanel chatInputPanel, @NonNull CMorePanel chatMorePanel,
      @NonNull CExpressionPanel expressionPanel, @NonNull LinearLayout llContent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView ryChat,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvNotice,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.chatInputPanel = chatInputPanel;
    this.chatMorePanel = chatMorePanel;
    this.expressionPanel = expressionPanel;
    this.llContent = llContent;
    this.refreshLayout = refreshLayout;
    this.ryChat = ryChat;
    this.toolbar = toolbar;
    this.tvNotice = tvNotice;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.chat_input_panel;
      CInputPanel chatInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatInputPanel == null) {
        break missingId;
      }

      id = R.id.chat_more_panel;
      CMorePanel chatMorePanel = ViewBindings.findChildViewById(rootView, id);
      if (chatMorePanel == null) {
        break missingId;
      }

      id = R.id.expression_panel;
      CExpressionPanel expressionPanel = ViewBindings.findChildViewById(rootView, id);
      if (expressionPanel == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // Lookups reach views nested at any depth below rootView. The order here follows the field
      // order, not the layout's nesting.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.ry_chat;
      RecyclerView ryChat = ViewBindings.findChildViewById(rootView, id);
      if (ryChat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound before tv_notice and view_status are checked. If a later child is
      // missing, this nested binding is discarded along with the views found so far.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // All nine lookups must succeed to reach this line, and the cast requires the layout root to
      // be a RelativeLayout.
      return new FragmentChatBinding((RelativeLayout) rootView, chatInputPanel, chatMorePanel,
          expressionPanel, llContent, refreshLayout, ryChat, binding_toolbar, tvNotice, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
