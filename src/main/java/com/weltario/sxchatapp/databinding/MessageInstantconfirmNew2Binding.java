/*
 * Binds the forward confirmation: the chosen friends in a horizontal list, the content preview and
 * the send and cancel buttons.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.HorizontalListView;

/**
 * Gives the forward confirmation its five children as final fields; bind fills all of them or
 * throws, so none is ever null.
 */
public final class MessageInstantconfirmNew2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final HorizontalListView horizontalListView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout popLayout;

  /**
   * Private: instances come only from bind, after every child was found.
   */
  private MessageInstantconfirmNew2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle, @NonNull TextView btnSend, @NonNull HorizontalListView horizontalListView, @NonNull LinearLayout llContent, @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSend = btnSend;
    this.horizontalListView = horizontalListView;
    this.llContent = llContent;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInstantconfirmNew2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInstantconfirmNew2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here; the manual addView below keeps the returned binding wrapping
    // the inflated view rather than the parent, and throws on a null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.message_instantconfirm_new2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInstantconfirmNew2Binding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks to the throw, with id naming that view.
    missingId: {
      id = R.id.btn_cancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.horizontal_list_view;
      // HorizontalListView is the app's own widget class, so the layout must declare that class or
      // a subclass for this id, else the cast fails.
      HorizontalListView horizontalListView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      LinearLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      // Lookups run cancel, send, list, content, pop layout; with several views missing only the
      // first in that order is reported.
      return new MessageInstantconfirmNew2Binding((LinearLayout) rootView, btnCancle, btnSend, horizontalListView, llContent, popLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
