/*
 * Wraps the expression panel layout, whose root is a RelativeLayout, and holds direct references
 * to its delete icon, RecyclerView and send text view. Callers can inflate the layout through
 * either inflate overload or pass an already-inflated view to bind. Both paths end in bind, which
 * looks up each required child and builds the instance. The fields are final, so a binding keeps
 * pointing at the views of the one tree it was bound to.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class LayoutExpressionPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmojiDel;

  @NonNull
  public final RecyclerView ryExpression;

  @NonNull
  public final TextView tvSend;

  private LayoutExpressionPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmojiDel, @NonNull RecyclerView ryExpression,
      @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.ivEmojiDel = ivEmojiDel;
    this.ryExpression = ryExpression;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpressionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpressionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout params
    // and addView below does the attaching; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_expression_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpressionPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and id is set before each one; if ry_expression is missing, the
    // break leaves id at R.id.ry_expression, tv_send is never searched, and the message names
    // ry_expression.
    missingId: {
      id = R.id.iv_emoji_del;
      ImageView ivEmojiDel = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiDel == null) {
        break missingId;
      }

      id = R.id.ry_expression;
      RecyclerView ryExpression = ViewBindings.findChildViewById(rootView, id);
      if (ryExpression == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new LayoutExpressionPanelBinding((RelativeLayout) rootView, ivEmojiDel, ryExpression,
          tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
