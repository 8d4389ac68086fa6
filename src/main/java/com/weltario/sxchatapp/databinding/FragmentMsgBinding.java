/*
 * Gives typed access to the views of the fragment_msg layout, whose root is a ConstraintLayout.
 * Both inflate methods inflate that layout and then call bind, which is also the entry point for
 * an already inflated root. bind looks up fifteen child views by id in a fixed order and passes
 * them all to the private constructor. The included search layout is exposed as its own
 * BaseSearchGrayBinding rather than as a plain view. Every field is final, so each instance stays
 * tied to the one view tree it was built from.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.MarqueeTextView;

/**
 * Instances can only come from bind, because the constructor is private, and the public fields are
 * never reassigned after construction.
 */
public final class FragmentMsgBinding implements ViewBinding {
  /**
   * The root that bind received, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNoticeTint;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final LinearLayout llOth;

  @NonNull
  public final RecyclerView ryMsg;

  /**
   * A nested binding built from the view found under search_layout, not the raw included view.
   */
  @NonNull
  public final BaseSearchGrayBinding searchLayout;

  @NonNull
  public final LottieAnimationView stateView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvContactsBadge;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final MarqueeTextView tvNotice;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final View viewStatus;

  /**
   * Does no lookups of its own; bind calls it only after every lookup has returned a non-null
   * view.
   */
  private FragmentMsgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivClose, @NonNull ImageView ivNoticeTint,
      @NonNull LinearLayout llNotice, @NonNull LinearLayout llOth, @NonNull RecyclerView ryMsg,
      @NonNull BaseSearchGrayBinding searchLayout, @NonNull LottieAnimationView stateView,
      @NonNull Toolbar toolbar, @NonNull TextView tvContacts, @NonNull TextView tvContactsBadge,
      @NonNull TextView tvGroup, @NonNull MarqueeTextView tvNotice, @NonNull TextView tvState,
      @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivNoticeTint = ivNoticeTint;
    this.llNotice = llNotice;
    this.llOth = llOth;
    this.ryMsg = ryMsg;
    this.searchLayout = searchLayout;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.tvContacts = tvContacts;
    this.tvContactsBadge = tvContactsBadge;
    this.tvGroup = tvGroup;
    this.tvNotice = tvNotice;
    this.tvState = tvState;
    this.viewStatus = viewStatus;
  }

  /**
   * Returns the root that bind received, already narrowed to ConstraintLayout by the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout params for the root.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a lookup fails the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds every id below; if all lookups pass but the
   * root is another type, the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentMsgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is reassigned before each lookup, so at any break it holds the id that just failed. For
    // example, if iv_add and ivClose are found but ivNoticeTint is not, the exception names
    // ivNoticeTint and no later view is checked.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNoticeTint;
      ImageView ivNoticeTint = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeTint == null) {
        break missingId;
      }

      id = R.id.llNotice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.ll_oth;
      LinearLayout llOth = ViewBindings.findChildViewById(rootView, id);
      if (llOth == null) {
        break missingId;
      }

      id = R.id.ry_msg;
      RecyclerView ryMsg = ViewBindings.findChildViewById(rootView, id);
      if (ryMsg == null) {
        break missingId;
      }

      id = R.id.search_layout;
      // Fetched as a plain View and checked for null before BaseSearchGrayBinding.bind wraps that
      // subtree.
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      BaseSearchGrayBinding binding_searchLayout = BaseSearchGrayBinding.bind(searchLayout);

      id = R.id.stateView;
      LottieAnimationView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_contacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tv_contacts_badge;
      TextView tvContactsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsBadge == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      MarqueeTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast is where a root of the wrong type
      // fails.
      return new FragmentMsgBinding((ConstraintLayout) rootView, ivAdd, ivClose, ivNoticeTint,
          llNotice, llOth, ryMsg, binding_searchLayout, stateView, toolbar, tvContacts,
          tvContactsBadge, tvGroup, tvNotice, tvState, viewStatus);
    }
    // Converts the numeric id into its full resource name in package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
