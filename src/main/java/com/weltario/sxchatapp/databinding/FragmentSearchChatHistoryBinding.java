/*
 * Gives typed access to the views of one inflated layout with a LinearLayout root: a RecyclerView,
 * an XEditText, two LinearLayouts, a FrameLayout, six AppCompatTextViews and one plain view. The
 * inflate overloads create the tree and pass it to bind, which looks up the twelve children one by
 * one in declaration order and builds the instance through the private constructor. The first
 * child not found stops the lookups and is named in a NullPointerException, so an incomplete
 * layout never yields a partly filled binding. No toolbar binding is nested here.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentSearchChatHistoryBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that class without a check.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatHistoryLv;

  /**
   * Typed as AppCompatTextView, so the view under the empty id must be one, or the assignment in
   * bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView empty;

  @NonNull
  public final XEditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final FrameLayout sFl;

  @NonNull
  public final AppCompatTextView sImageTv;

  @NonNull
  public final AppCompatTextView sLinkTv;

  @NonNull
  public final LinearLayout sLl;

  @NonNull
  public final AppCompatTextView sVideoTv;

  /**
   * Typed as AppCompatTextView here, although another binding in this package reads the same
   * tv_cancel id as a plain TextView.
   */
  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewStatus;

  /**
   * Private, so instances come only from bind, after every argument was checked non-null.
   */
  private FragmentSearchChatHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatHistoryLv, @NonNull AppCompatTextView empty,
      @NonNull XEditText etSearch, @NonNull LinearLayout llSearch, @NonNull FrameLayout sFl,
      @NonNull AppCompatTextView sImageTv, @NonNull AppCompatTextView sLinkTv,
      @NonNull LinearLayout sLl, @NonNull AppCompatTextView sVideoTv,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.chatHistoryLv = chatHistoryLv;
    this.empty = empty;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.sFl = sFl;
    this.sImageTv = sImageTv;
    this.sLinkTv = sLinkTv;
    this.sLl = sLl;
    this.sVideoTv = sVideoTv;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the explicit addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchChatHistoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.chat_history_lv;
      // findChildViewById looks below rootView, so a view carrying the id elsewhere in the window
      // is not found.
      RecyclerView chatHistoryLv = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryLv == null) {
        break missingId;
      }

      id = R.id.empty;
      AppCompatTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.et_search;
      XEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.s_fl;
      FrameLayout sFl = ViewBindings.findChildViewById(rootView, id);
      if (sFl == null) {
        break missingId;
      }

      id = R.id.s_image_tv;
      AppCompatTextView sImageTv = ViewBindings.findChildViewById(rootView, id);
      if (sImageTv == null) {
        break missingId;
      }

      id = R.id.s_link_tv;
      AppCompatTextView sLinkTv = ViewBindings.findChildViewById(rootView, id);
      if (sLinkTv == null) {
        break missingId;
      }

      id = R.id.s_ll;
      LinearLayout sLl = ViewBindings.findChildViewById(rootView, id);
      if (sLl == null) {
        break missingId;
      }

      id = R.id.s_video_tv;
      AppCompatTextView sVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (sVideoTv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. If chat_history_lv, empty and et_search are
      // found but ll_search is missing, id holds R.id.ll_search at the break, so the message names
      // it and the eight later ids are never looked up.
      return new FragmentSearchChatHistoryBinding((LinearLayout) rootView, chatHistoryLv, empty,
          etSearch, llSearch, sFl, sImageTv, sLinkTv, sLl, sVideoTv, tvCancel, tvTitle, viewStatus);
    }
    // getResourceName expands the integer id into its full resource name, giving the readable text
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
