/*
 * Provides typed handles to the views of the fragment_note_center layout, whose root is a
 * LinearLayout. A root reaches bind either directly or through the inflate methods. bind resolves
 * twelve views by id in a fixed order, wraps the included toolbar in a BaseToolbarLayoutBinding,
 * and passes everything to the private constructor. Lookups stop at the first missing id, and the
 * exception names that id. All fields are final after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

/**
 * The private constructor means bind is the only way to create an instance, so every field is set
 * from a successful lookup.
 */
public final class FragmentNoteCenterBinding implements ViewBinding {
  /**
   * The root LinearLayout; clNoteInfo below is a ConstraintLayout found inside it, not the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNoteInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final TextView nearLook;

  /**
   * Nested binding for the included toolbar, built from the view found under the toolbar id.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvCommentPraise;

  @NonNull
  public final TextView tvCreateNote;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoteMessage;

  @NonNull
  public final View viewStatus;

  /**
   * Takes the views exactly as bind found them and assigns them in the same order.
   */
  private FragmentNoteCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNoteInfo, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llMsg, @NonNull LinearLayout llNotice, @NonNull TextView nearLook,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvCommentPraise,
      @NonNull TextView tvCreateNote, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull TextView tvNoteMessage, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.clNoteInfo = clNoteInfo;
    this.ivAvatar = ivAvatar;
    this.llMsg = llMsg;
    this.llNotice = llNotice;
    this.nearLook = nearLook;
    this.toolbar = toolbar;
    this.tvCommentPraise = tvCommentPraise;
    this.tvCreateNote = tvCreateNote;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvNoteMessage = tvNoteMessage;
    this.viewStatus = viewStatus;
  }

  /**
   * Returns the root passed to bind, narrowed to LinearLayout by the cast there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root's layout params from the XML are not applied.
   */
  @NonNull
  public static FragmentNoteCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand rather than by the inflater; parent is used only for layout
    // params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_note_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attachment, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNoteCenterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // id always holds the id being checked. If cl_note_info, iv_avatar and ll_msg are found but
    // ll_notice is not, the break leaves id as R.id.ll_notice and the eight lookups after it are
    // skipped.
    missingId: {
      id = R.id.cl_note_info;
      ConstraintLayout clNoteInfo = ViewBindings.findChildViewById(rootView, id);
      if (clNoteInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      LinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.near_look;
      TextView nearLook = ViewBindings.findChildViewById(rootView, id);
      if (nearLook == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the included toolbar view is found, so the nested bind is never given
      // null from here.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_comment_praise;
      TextView tvCommentPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentPraise == null) {
        break missingId;
      }

      id = R.id.tv_create_note;
      TextView tvCreateNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateNote == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_note_message;
      TextView tvNoteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteMessage == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeed; if the root is not a LinearLayout, the cast
      // throws ClassCastException.
      return new FragmentNoteCenterBinding((LinearLayout) rootView, clNoteInfo, ivAvatar, llMsg,
          llNotice, nearLook, binding_toolbar, tvCommentPraise, tvCreateNote, tvMessage, tvName,
          tvNoteMessage, viewStatus);
    }
    // Resolves the failed id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
