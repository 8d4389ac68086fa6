/*
 * Collects the views of the fragment_my_note layout, whose root is a LinearLayout, into one
 * object. Inflating through either inflate method, or passing an existing root, ends in bind. bind
 * resolves seven views in order, wraps the included toolbar in a BaseToolbarLayoutBinding, and
 * throws on the first id it cannot find. The fields are final once construction is done.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.magicindicator.MagicIndicator;

/**
 * The private constructor means bind is the only way to get an instance.
 */
public final class FragmentMyNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ShapeTextView stvSend;

  @NonNull
  public final MagicIndicator tabHome;

  /**
   * Nested binding for the included toolbar layout, created from the view found under that id.
   */
  @NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View viewStatus;

  /**
   * Stores the views found by bind; it performs no checks of its own.
   */
  private FragmentMyNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ShapeTextView stvSend, @NonNull MagicIndicator tabHome,
      @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvName,
      @NonNull ViewPager2 viewPager, @NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.stvSend = stvSend;
    this.tabHome = tabHome;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.viewPager = viewPager;
    this.viewStatus = viewStatus;
  }

  /**
   * Returns the LinearLayout passed to bind, the same object the inflate methods created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens below, and then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attachment, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyNoteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // The lookup order decides which id is reported. If iv_avatar is found but stv_send is
    // missing, the message names stv_send even if later views are missing too.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.stv_send;
      ShapeTextView stvSend = ViewBindings.findChildViewById(rootView, id);
      if (stvSend == null) {
        break missingId;
      }

      id = R.id.tab_home;
      MagicIndicator tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is created only after the included view is confirmed non-null.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentMyNoteBinding((LinearLayout) rootView, ivAvatar, stvSend, tabHome,
          binding_toolbar, tvName, viewPager, viewStatus);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
