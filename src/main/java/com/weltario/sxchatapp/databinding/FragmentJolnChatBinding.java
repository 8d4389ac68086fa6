/*
 * Binds the fragment_joln_chat layout, whose root is a RelativeLayout, to ten typed fields. Both
 * inflate methods funnel into bind, which checks ten ids in declaration order and throws at the
 * first absent one, so a returned instance never holds a null field. Two ids, more and toolbar,
 * point at included layouts. For each, bind passes the found view to the matching binding class
 * (MoreSelectBinding, BaseToolbarLayoutBinding) and stores that binding instead of the view. The
 * remaining fields keep the concrete widget types declared in the layout, such as the input panel,
 * the chat RecyclerView and two ShapeTextViews.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;
import com.evlador.chatinput.ChatInputPanel;

public final class FragmentJolnChatBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout so getRoot returns the concrete class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChatInputPanel bottomInput;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Binding of the included layout with id more; its views are reached through this object rather
   * than looked up again.
   */
  @NonNull
  public final MoreSelectBinding more;

  @NonNull
  public final LinearLayout msgUpLl;

  @NonNull
  public final AppCompatTextView msgUpTv;

  @NonNull
  public final RecyclerView ryChat;

  @NonNull
  public final ShapeTextView stvDate;

  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final ShapeTextView tvNotice;

  @NonNull
  public final View viewStatus;

  private FragmentJolnChatBinding(@NonNull RelativeLayout rootView,
      @NonNull ChatInputPanel bottomInput, @NonNull LinearLayout llContent,
      @NonNull MoreSelectBinding more, @NonNull LinearLayout msgUpLl,
      @NonNull AppCompatTextView msgUpTv, @NonNull RecyclerView ryChat,
      @NonNull ShapeTextView stvDate, @NonNull BaseToolbarLayoutBinding toolbar,
      @NonNull ShapeTextView tvNotice, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.bottomInput = bottomInput;
    this.llContent = llContent;
    this.more = more;
    this.msgUpLl = msgUpLl;
    this.msgUpTv = msgUpTv;
    this.ryChat = ryChat;
    this.stvDate = stvDate;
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
  public static FragmentJolnChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJolnChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent; here
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_joln_chat, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJolnChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_input;
      // findChildViewById searches below rootView, so every required id must sit on a descendant
      // of the root, not on the root itself.
      ChatInputPanel bottomInput = ViewBindings.findChildViewById(rootView, id);
      if (bottomInput == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }
      // The included view is bound right away, before msg_up_ll and the later ids are checked.
      MoreSelectBinding binding_more = MoreSelectBinding.bind(more);

      id = R.id.msg_up_ll;
      LinearLayout msgUpLl = ViewBindings.findChildViewById(rootView, id);
      if (msgUpLl == null) {
        break missingId;
      }

      id = R.id.msg_up_tv;
      AppCompatTextView msgUpTv = ViewBindings.findChildViewById(rootView, id);
      if (msgUpTv == null) {
        break missingId;
      }

      id = R.id.ry_chat;
      RecyclerView ryChat = ViewBindings.findChildViewById(rootView, id);
      if (ryChat == null) {
        break missingId;
      }

      id = R.id.stv_date;
      ShapeTextView stvDate = ViewBindings.findChildViewById(rootView, id);
      if (stvDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_notice;
      ShapeTextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Casting assumes the layout root is a RelativeLayout; another root type throws
      // ClassCastException.
      return new FragmentJolnChatBinding((RelativeLayout) rootView, bottomInput, llContent,
          binding_more, msgUpLl, msgUpTv, ryChat, stvDate, binding_toolbar, tvNotice, viewStatus);
    }
    // id holds the lookup that failed. If ry_chat is absent after the first five lookups succeed,
    // getResourceName yields a name of the form package:id/ry_chat for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
