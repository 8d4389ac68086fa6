/*
 * Binds the fragment_chat_history layout to typed fields: a RelativeLayout root with a
 * LinearLayout content area, a SmartRefreshLayout, a RecyclerView, an included toolbar and
 * view_status. It uses the same ids as part of the chat layout (ll_content, refreshLayout,
 * ry_chat, toolbar, view_status). It has none of the keyboard panels or the notice, and its bind
 * checks only these five ids. Either inflate overload ends in bind, which fails with the first
 * absent id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.weltario.sxchatapp.R;

public final class FragmentChatHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ryChat;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final View viewStatus;

  private FragmentChatHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContent, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView ryChat, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.refreshLayout = refreshLayout;
    this.ryChat = ryChat;
    this.toolbar = toolbar;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the root's layout params are left to whatever container the caller
    // later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater create layout params for the root
    // that suit parent. A call with a null parent gets none.
    View root = inflater.inflate(R.layout.fragment_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatHistoryBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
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
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The instance is built only after every lookup has passed. The cast needs a RelativeLayout
      // root, and the binding keeps these view references for as long as it is held.
      return new FragmentChatHistoryBinding((RelativeLayout) rootView, llContent, refreshLayout,
          ryChat, binding_toolbar, viewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
