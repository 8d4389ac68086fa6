/*
 * Gives typed access to the views of the fragment_feedback layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads build the layout and pass its root to bind. bind
 * finds each required child by id, wraps the toolbar child in a nested binding, and hands
 * everything to the private constructor. All fields are final and set once, so each binding is
 * fixed to a single inflated view tree. If any required child is absent, bind throws rather than
 * returning a partial binding.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Refers to the same object as llRoot. It stays private and is exposed only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llImg;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout lll;

  @NonNull
  public final RecyclerView rcImgs;

  @NonNull
  public final ShapeTextView stvCommit;

  @NonNull
  public final ShapeTextView stvFun;

  @NonNull
  public final ShapeTextView stvOther;

  @NonNull
  public final ShapeTextView stvPropose;

  /**
   * Holds a nested binding over the included toolbar subtree, not the toolbar view itself.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final View viewStatus;

  /**
   * The constructor is private, so instances come only from bind, either directly or through
   * inflate.
   */
  private FragmentFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etAccount,
                                  @NonNull EditText etContent, @NonNull ImageView ivAdd,
                                  @NonNull LinearLayout llImg, @NonNull LinearLayout llRoot,
                                  @NonNull LinearLayout lll, @NonNull RecyclerView rcImgs,
                                  @NonNull ShapeTextView stvCommit, @NonNull ShapeTextView stvFun,
                                  @NonNull ShapeTextView stvOther, @NonNull ShapeTextView stvPropose,
                                  @NonNull BaseToolbarLayoutBinding toolbar,
                                  @NonNull TextView tvContentCount, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etContent = etContent;
    this.ivAdd = ivAdd;
    this.llImg = llImg;
    this.llRoot = llRoot;
    this.lll = lll;
    this.rcImgs = rcImgs;
    this.stvCommit = stvCommit;
    this.stvFun = stvFun;
    this.stvOther = stvOther;
    this.stvPropose = stvPropose;
    this.toolbar = toolbar;
    this.tvContentCount = tvContentCount;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create matching layout params. Attaching is left false so
    // that this call returns the inflated root rather than the parent, and the root is added just
    // below when requested. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a break out of this labeled block leaves id set to
    // the first missing view in the order checked here. For example, if et_account is found but
    // et_content is not, id holds R.id.et_content when control falls through to the throw.
    missingId: {
      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      // llRoot is the root itself, taken by cast rather than by lookup, because findChildViewById
      // searches only inside the root's children. If the root is not a LinearLayout, this cast
      // throws ClassCastException.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.lll;
      LinearLayout lll = ViewBindings.findChildViewById(rootView, id);
      if (lll == null) {
        break missingId;
      }

      id = R.id.rc_imgs;
      RecyclerView rcImgs = ViewBindings.findChildViewById(rootView, id);
      if (rcImgs == null) {
        break missingId;
      }

      id = R.id.stv_commit;
      ShapeTextView stvCommit = ViewBindings.findChildViewById(rootView, id);
      if (stvCommit == null) {
        break missingId;
      }

      id = R.id.stv_fun;
      ShapeTextView stvFun = ViewBindings.findChildViewById(rootView, id);
      if (stvFun == null) {
        break missingId;
      }

      id = R.id.stv_other;
      ShapeTextView stvOther = ViewBindings.findChildViewById(rootView, id);
      if (stvOther == null) {
        break missingId;
      }

      id = R.id.stv_propose;
      ShapeTextView stvPropose = ViewBindings.findChildViewById(rootView, id);
      if (stvPropose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and passed to BaseToolbarLayoutBinding.bind, so the
      // toolbar field holds a binding over that subtree rather than the view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_content_count;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // This line is reached only after all thirteen lookups succeed. The root is passed twice,
      // once as the private root and once as llRoot.
      return new FragmentFeedbackBinding((LinearLayout) rootView, etAccount, etContent, ivAdd,
          llImg, llRoot, lll, rcImgs, stvCommit, stvFun, stvOther, stvPropose, binding_toolbar,
          tvContentCount, viewStatus);
    }
    // Converts the leftover id into a resource name of the form package:id/entry, so the exception
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
