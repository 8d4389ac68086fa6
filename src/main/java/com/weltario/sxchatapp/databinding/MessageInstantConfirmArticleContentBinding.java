/*
 * Binds the article content of an instant confirm message: a RelativeLayout holding a
 * ShapeableImageView card and title and summary text views. Both inflate overloads end in bind,
 * which finds ivCard, tv_summary and tv_title in that order and stops at the first one that is
 * absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weltario.sxchatapp.R;

public final class MessageInstantConfirmArticleContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivCard;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  private MessageInstantConfirmArticleContentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivCard, @NonNull TextView tvSummary, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCard = ivCard;
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInstantConfirmArticleContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInstantConfirmArticleContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent only supplies layout params; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.message_instant_confirm_article_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInstantConfirmArticleContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the lookup in progress. For example, a layout missing tv_summary breaks with id
    // equal to R.id.tv_summary, so tv_title is skipped and the message names tv_summary.
    missingId: {
      id = R.id.ivCard;
      ShapeableImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, and the argument order matches the
      // constructor's ivCard, tvSummary, tvTitle.
      return new MessageInstantConfirmArticleContentBinding((RelativeLayout) rootView, ivCard,
          tvSummary, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
