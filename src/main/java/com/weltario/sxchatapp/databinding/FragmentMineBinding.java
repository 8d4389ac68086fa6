/*
 * Wraps the inflated mine-screen layout and hands its child views to callers as typed fields.
 * Callers either use an inflate overload, which inflates R.layout.fragment_mine and passes the
 * root to bind, or call bind on a root they already hold. bind looks up each child by id and calls
 * the private constructor only when all 25 are found, so no field of a returned object is null.
 * The first missing id ends the lookup with a NullPointerException naming that id. The class holds
 * no static state, so each call builds an independent object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeTextView;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SettingItemView;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * The inflated layout root, kept private and handed out through getRoot. It is the same object
     * bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final ImageView ivMineQr;

    @NonNull
    public final ImageView ivMineQrScan;

    @NonNull
    public final LinearLayout llVipTip;

    @NonNull
    public final ShapeButton sbGoVip;

    @NonNull
    public final SettingItemView stAboutUs;

    /**
     * Unlike the other st fields this one is a ShapeLinearLayout, not a SettingItemView, so
     * SettingItemView methods are not available on it.
     */
    @NonNull
    public final ShapeLinearLayout stAccount;

    @NonNull
    public final SettingItemView stAuthentication;

    @NonNull
    public final SettingItemView stCollect;

    @NonNull
    public final SettingItemView stConnectOff;

    @NonNull
    public final SettingItemView stFanGroup;

    @NonNull
    public final SettingItemView stMineWeb;

    @NonNull
    public final SettingItemView stPrice;

    @NonNull
    public final SettingItemView stSetting;

    @NonNull
    public final ShapeTextView stvVipTip;

    /**
     * A plain Toolbar found directly by id, whereas the other bindings in this package wrap their
     * toolbar in a nested BaseToolbarLayoutBinding.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvAuthentication;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final ImageView tvE;

    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvVipDate;

    @NonNull
    public final TextView tvVipTip;

    @NonNull
    public final View viewStatus;

    /**
     * Private, so bind is the only way to build one. It only stores references and checks nothing,
     * relying on bind having found every view first.
     */
    private FragmentMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clInfo, @NonNull ShapeableImageView ivAvatar,
            @NonNull ImageView ivMineQr, @NonNull ImageView ivMineQrScan,
            @NonNull LinearLayout llVipTip, @NonNull ShapeButton sbGoVip,
            @NonNull SettingItemView stAboutUs, @NonNull ShapeLinearLayout stAccount,
            @NonNull SettingItemView stAuthentication, @NonNull SettingItemView stCollect,
            @NonNull SettingItemView stConnectOff, @NonNull SettingItemView stFanGroup,
            @NonNull SettingItemView stMineWeb, @NonNull SettingItemView stPrice,
            @NonNull SettingItemView stSetting, @NonNull ShapeTextView stvVipTip,
            @NonNull Toolbar toolbar, @NonNull TextView tvAuthentication, @NonNull TextView tvCopy,
            @NonNull ImageView tvE, @NonNull TextView tvUserId, @NonNull TextView tvUserName,
            @NonNull TextView tvVipDate, @NonNull TextView tvVipTip, @NonNull View viewStatus) {
        this.rootView = rootView;
        this.clInfo = clInfo;
        this.ivAvatar = ivAvatar;
        this.ivMineQr = ivMineQr;
        this.ivMineQrScan = ivMineQrScan;
        this.llVipTip = llVipTip;
        this.sbGoVip = sbGoVip;
        this.stAboutUs = stAboutUs;
        this.stAccount = stAccount;
        this.stAuthentication = stAuthentication;
        this.stCollect = stCollect;
        this.stConnectOff = stConnectOff;
        this.stFanGroup = stFanGroup;
        this.stMineWeb = stMineWeb;
        this.stPrice = stPrice;
        this.stSetting = stSetting;
        this.stvVipTip = stvVipTip;
        this.toolbar = toolbar;
        this.tvAuthentication = tvAuthentication;
        this.tvCopy = tvCopy;
        this.tvE = tvE;
        this.tvUserId = tvUserId;
        this.tvUserName = tvUserName;
        this.tvVipDate = tvVipDate;
        this.tvVipTip = tvVipTip;
        this.viewStatus = viewStatus;
    }

    /**
     * Satisfies ViewBinding by returning the root passed to bind, typed as ConstraintLayout so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attach, so the returned view is the layout root
        // itself, which bind needs. A non-null parent still lets the inflater build matching
        // layout params. When attachToParent is true the root is added by hand afterwards, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Ids are checked in alphabetical order of their names, from cl_info to view_status. If
     * tv_copy and view_status were both absent, the exception would name tv_copy, the first one
     * reached. Lookups search below rootView, so rootView must be the layout's own root.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.cl_info;
            // A view of another type under this id fails here with a ClassCastException at the
            // assignment, not with the missing-view error; the same holds for each lookup below.
            ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_mine_qr;
            ImageView ivMineQr = ViewBindings.findChildViewById(rootView, id);
            if (ivMineQr == null) {
                break missingId;
            }

            id = R.id.iv_mine_qr_scan;
            ImageView ivMineQrScan = ViewBindings.findChildViewById(rootView, id);
            if (ivMineQrScan == null) {
                break missingId;
            }

            id = R.id.ll_vip_tip;
            LinearLayout llVipTip = ViewBindings.findChildViewById(rootView, id);
            if (llVipTip == null) {
                break missingId;
            }

            id = R.id.sb_go_vip;
            ShapeButton sbGoVip = ViewBindings.findChildViewById(rootView, id);
            if (sbGoVip == null) {
                break missingId;
            }

            id = R.id.st_about_us;
            SettingItemView stAboutUs = ViewBindings.findChildViewById(rootView, id);
            if (stAboutUs == null) {
                break missingId;
            }

            id = R.id.st_account;
            ShapeLinearLayout stAccount = ViewBindings.findChildViewById(rootView, id);
            if (stAccount == null) {
                break missingId;
            }

            id = R.id.st_authentication;
            SettingItemView stAuthentication = ViewBindings.findChildViewById(rootView, id);
            if (stAuthentication == null) {
                break missingId;
            }

            id = R.id.st_collect;
            SettingItemView stCollect = ViewBindings.findChildViewById(rootView, id);
            if (stCollect == null) {
                break missingId;
            }

            id = R.id.st_connect_off;
            SettingItemView stConnectOff = ViewBindings.findChildViewById(rootView, id);
            if (stConnectOff == null) {
                break missingId;
            }

            id = R.id.st_fan_group;
            SettingItemView stFanGroup = ViewBindings.findChildViewById(rootView, id);
            if (stFanGroup == null) {
                break missingId;
            }

            id = R.id.st_mine_web;
            SettingItemView stMineWeb = ViewBindings.findChildViewById(rootView, id);
            if (stMineWeb == null) {
                break missingId;
            }

            id = R.id.st_price;
            SettingItemView stPrice = ViewBindings.findChildViewById(rootView, id);
            if (stPrice == null) {
                break missingId;
            }

            id = R.id.st_setting;
            SettingItemView stSetting = ViewBindings.findChildViewById(rootView, id);
            if (stSetting == null) {
                break missingId;
            }

            id = R.id.stv_vip_tip;
            ShapeTextView stvVipTip = ViewBindings.findChildViewById(rootView, id);
            if (stvVipTip == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_authentication;
            TextView tvAuthentication = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthentication == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_e;
            ImageView tvE = ViewBindings.findChildViewById(rootView, id);
            if (tvE == null) {
                break missingId;
            }

            id = R.id.tv_user_id;
            TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
            if (tvUserId == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_vip_date;
            TextView tvVipDate = ViewBindings.findChildViewById(rootView, id);
            if (tvVipDate == null) {
                break missingId;
            }

            id = R.id.tv_vip_tip;
            TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTip == null) {
                break missingId;
            }

            id = R.id.view_status;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new FragmentMineBinding((ConstraintLayout) rootView, clInfo, ivAvatar, ivMineQr,
                    ivMineQrScan, llVipTip, sbGoVip, stAboutUs, stAccount, stAuthentication,
                    stCollect, stConnectOff, stFanGroup, stMineWeb, stPrice, stSetting, stvVipTip,
                    toolbar, tvAuthentication, tvCopy, tvE, tvUserId, tvUserName, tvVipDate,
                    tvVipTip, viewStatus);
        }
        // Reached only through a break, when id holds the first id whose lookup returned null.
        // getResourceName turns it into its package:type/entry name, so the message shows the id's
        // name rather than a number. It throws Resources.NotFoundException if these resources
        // don't know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
