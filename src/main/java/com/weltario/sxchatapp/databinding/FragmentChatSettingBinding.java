/*
 * Holds typed references to the views of the fragment_chat_setting layout, so callers can reach
 * them without calling findViewById themselves. Instances come only from bind, which is called
 * either directly on a view that is already inflated or through the inflate overloads. Those
 * overloads inflate the layout and then pass its root to bind. bind looks up every required child
 * by ID in a fixed order, and either returns a binding with all of them set or throws, naming the
 * first ID it could not find. The toolbar entry is kept as a nested BaseToolbarLayoutBinding built
 * from the found toolbar view, not as a plain view.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SettingItemView;
import com.weltario.sxchatapp.widget.SwitchItemView;

/**
 * Every public field is final and set once by the private constructor, so after bind returns, each
 * reference stays tied to the same view for the life of the binding.
 */
public final class FragmentChatSettingBinding implements ViewBinding {
  /**
   * The layout root. bind casts the view it receives to ConstraintLayout, so a root of any other
   * type fails with ClassCastException after all child lookups succeed.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ShapeableImageView ivAvatar;

  @androidx.annotation.NonNull
  public final ImageView ivNotification;

  @androidx.annotation.NonNull
  public final LinearLayout llBottom;

  @androidx.annotation.NonNull
  public final LinearLayout llCenter;

  @androidx.annotation.NonNull
  public final LinearLayout llMore;

  @androidx.annotation.NonNull
  public final LinearLayout llNotification;

  @androidx.annotation.NonNull
  public final LinearLayout llSearch;

  @androidx.annotation.NonNull
  public final LinearLayout llUserNameRow;

  @androidx.annotation.NonNull
  public final SwitchItemView sivAddToTop;

  @androidx.annotation.NonNull
  public final SwitchItemView sivChatLogo;

  @androidx.annotation.NonNull
  public final SettingItemView stOverTime;

  @androidx.annotation.NonNull
  public final SettingItemView stPostWay;

  @androidx.annotation.NonNull
  public final ShapeTextView stvVipTip;

  /**
   * Holds the binding produced for the included toolbar view, not the view itself, so the
   * toolbar's parts are reached through this nested binding.
   */
  @androidx.annotation.NonNull
  public final BaseToolbarLayoutBinding toolbar;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvNickName;

  @androidx.annotation.NonNull
  public final TextView tvNotification;

  @androidx.annotation.NonNull
  public final AppCompatTextView tvUserName;

  @androidx.annotation.NonNull
  public final View viewStatus;

  /**
   * Private so that bind is the only way to build an instance, which means every argument has
   * already passed a null check there.
   */
  private FragmentChatSettingBinding(
      @androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ShapeableImageView ivAvatar,
      @androidx.annotation.NonNull ImageView ivNotification,
      @androidx.annotation.NonNull LinearLayout llBottom, @androidx.annotation.NonNull LinearLayout llCenter,
      @androidx.annotation.NonNull LinearLayout llMore,
      @androidx.annotation.NonNull LinearLayout llNotification,
      @androidx.annotation.NonNull LinearLayout llSearch,
      @androidx.annotation.NonNull LinearLayout llUserNameRow, @androidx.annotation.NonNull SwitchItemView sivAddToTop,
      @androidx.annotation.NonNull SwitchItemView sivChatLogo,
      @androidx.annotation.NonNull SettingItemView stOverTime,
      @androidx.annotation.NonNull SettingItemView stPostWay, @androidx.annotation.NonNull ShapeTextView stvVipTip,
      @androidx.annotation.NonNull BaseToolbarLayoutBinding toolbar,
      @androidx.annotation.NonNull AppCompatTextView tvNickName,
      @androidx.annotation.NonNull TextView tvNotification,
      @androidx.annotation.NonNull AppCompatTextView tvUserName, @androidx.annotation.NonNull View viewStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivNotification = ivNotification;
    this.llBottom = llBottom;
    this.llCenter = llCenter;
    this.llMore = llMore;
    this.llNotification = llNotification;
    this.llSearch = llSearch;
    this.llUserNameRow = llUserNameRow;
    this.sivAddToTop = sivAddToTop;
    this.sivChatLogo = sivChatLogo;
    this.stOverTime = stOverTime;
    this.stPostWay = stPostWay;
    this.stvVipTip = stvVipTip;
    this.toolbar = toolbar;
    this.tvNickName = tvNickName;
    this.tvNotification = tvNotification;
    this.tvUserName = tvUserName;
    this.viewStatus = viewStatus;
  }

  /**
   * Meets ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get the
   * concrete layout class without a cast.
   */
  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentChatSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // The form with no parent: the layout is inflated detached, so the root gets no layout params
    // from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentChatSettingBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because with true the inflater would
    // return the parent instead of the inflated root, and bind would then search the wrong view.
    // Passing parent still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_chat_setting, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentChatSettingBinding bind(@androidx.annotation.NonNull View rootView) {
    // A missing child view leaves the block with its ID for the error below.
    int id;
    // Each lookup assigns id before searching, so when a search returns null the break leaves id
    // holding exactly the missing ID. The first absent view in the order below is the one
    // reported, even if later ones are also missing: if both tv_nick_name and view_status are
    // absent, the error names tv_nick_name.
    missingId: {
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.ll_user_name_row;
      LinearLayout llUserNameRow = ViewBindings.findChildViewById(rootView, id);
      if (llUserNameRow == null) {
        break missingId;
      }

      id = R.id.siv_add_to_top;
      SwitchItemView sivAddToTop = ViewBindings.findChildViewById(rootView, id);
      if (sivAddToTop == null) {
        break missingId;
      }

      id = R.id.siv_chat_logo;
      SwitchItemView sivChatLogo = ViewBindings.findChildViewById(rootView, id);
      if (sivChatLogo == null) {
        break missingId;
      }

      id = R.id.st_over_time;
      SettingItemView stOverTime = ViewBindings.findChildViewById(rootView, id);
      if (stOverTime == null) {
        break missingId;
      }

      id = R.id.st_post_way;
      SettingItemView stPostWay = ViewBindings.findChildViewById(rootView, id);
      if (stPostWay == null) {
        break missingId;
      }

      id = R.id.stv_vip_tip;
      ShapeTextView stvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (stvVipTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because it is only handed on to
      // BaseToolbarLayoutBinding.bind, and the constructor receives that call's result.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the nested bind throws, the exception leaves this method before tv_nick_name and the
      // later views are looked up.
      BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_status;
      View viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several parameters share a
      // type (six LinearLayouts, two SwitchItemViews, two SettingItemViews, two
      // AppCompatTextViews), so a swap would still compile but bind the wrong views.
      return new FragmentChatSettingBinding((ConstraintLayout) rootView, ivAvatar, ivNotification,
          llBottom, llCenter, llMore, llNotification, llSearch, llUserNameRow, sivAddToTop,
          sivChatLogo, stOverTime, stPostWay, stvVipTip, binding_toolbar, tvNickName, tvNotification,
          tvUserName, viewStatus);
    }
    // getResourceName turns the numeric ID into its full resource name of the form
    // package:id/entry, so the message ends in something like id/tv_nick_name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
