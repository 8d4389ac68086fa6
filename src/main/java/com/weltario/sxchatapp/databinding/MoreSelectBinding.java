/*
 * Binds the bar shown while chat messages are multi-selected: forward, collect, delete and mail.
 * The LinearLayout root is the llMore field.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * Four action icons are required; bind throws if any is absent, so every field is non-null once
 * built.
 */
public final class MoreSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final ImageView moreSelectCollectionIv;

  @NonNull
  public final ImageView moreSelectDeleteIv;

  @NonNull
  public final ImageView moreSelectEmailIv;

  @NonNull
  public final ImageView moreSelectForwardIv;

  private MoreSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMore, @NonNull ImageView moreSelectCollectionIv, @NonNull ImageView moreSelectDeleteIv, @NonNull ImageView moreSelectEmailIv, @NonNull ImageView moreSelectForwardIv) {
    this.rootView = rootView;
    this.llMore = llMore;
    this.moreSelectCollectionIv = moreSelectCollectionIv;
    this.moreSelectDeleteIv = moreSelectDeleteIv;
    this.moreSelectEmailIv = moreSelectEmailIv;
    this.moreSelectForwardIv = moreSelectForwardIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the bar is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached even when a parent is given, then adds the root by hand only if
    // attachToParent, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.more_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, not looked up, so it can never be the missing id; a
      // non-LinearLayout root throws ClassCastException here.
      LinearLayout llMore = (LinearLayout) rootView;

      // Lookups run collect, delete, email, forward; the first absent one in that order is the one
      // reported.
      id = R.id.more_select_collection_iv;
      // Search covers all descendants of the root; an icon of a class other than ImageView fails
      // the cast.
      ImageView moreSelectCollectionIv = ViewBindings.findChildViewById(rootView, id);
      if (moreSelectCollectionIv == null) {
        break missingId;
      }

      id = R.id.more_select_delete_iv;
      ImageView moreSelectDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (moreSelectDeleteIv == null) {
        break missingId;
      }

      id = R.id.more_select_email_iv;
      ImageView moreSelectEmailIv = ViewBindings.findChildViewById(rootView, id);
      if (moreSelectEmailIv == null) {
        break missingId;
      }

      id = R.id.more_select_forward_iv;
      ImageView moreSelectForwardIv = ViewBindings.findChildViewById(rootView, id);
      if (moreSelectForwardIv == null) {
        break missingId;
      }

      // The root is cast again for rootView; both fields end up as the same LinearLayout instance.
      return new MoreSelectBinding((LinearLayout) rootView, llMore, moreSelectCollectionIv, moreSelectDeleteIv, moreSelectEmailIv, moreSelectForwardIv);
    }
    // Resolves the numeric id back to its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
