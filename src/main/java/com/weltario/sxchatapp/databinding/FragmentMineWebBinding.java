/*
 * Binds the web-info layout. inflate loads R.layout.fragment_mine_web and passes its root to bind,
 * which finds the scan button, the web container, three images, four text views, the status view
 * and the toolbar. The toolbar is wrapped in a BaseToolbarLayoutBinding rather than held as a
 * view, so its inner views come through that nested object. Construction happens only after all
 * eleven lookups succeed, so no public field is null. The first missing id aborts with a
 * NullPointerException naming it.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weltario.sxchatapp.R;

public final class FragmentMineWebBinding implements ViewBinding {
    /**
     * The layout root, exposed only through getRoot and typed ConstraintLayout because bind casts
     * the given root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnScan;

    @NonNull
    public final ConstraintLayout clWeb;

    @NonNull
    public final ImageView ivCopy;

    @NonNull
    public final ImageView ivWebTop;

    @NonNull
    public final ImageView ivWebsite;

    /**
     * Nested binding built from the view with id toolbar; code that needs the toolbar's inner
     * views goes through this object's fields, not through a View.
     */
    @NonNull
    public final BaseToolbarLayoutBinding toolbar;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvVersionName;

    @NonNull
    public final TextView tvWebTips;

    @NonNull
    public final TextView tvWebUrl;

    @NonNull
    public final View viewStatus;

    /**
     * Private, so every instance comes from bind with all eleven children already resolved; the
     * constructor only stores them.
     */
    private FragmentMineWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnScan, @NonNull ConstraintLayout clWeb,
            @NonNull ImageView ivCopy, @NonNull ImageView ivWebTop, @NonNull ImageView ivWebsite,
            @NonNull BaseToolbarLayoutBinding toolbar, @NonNull TextView tvAppName,
            @NonNull TextView tvVersionName, @NonNull TextView tvWebTips, @NonNull TextView tvWebUrl,
            @NonNull View viewStatus) {
        this.rootView = rootView;
        this.btnScan = btnScan;
        this.clWeb = clWeb;
        this.ivCopy = ivCopy;
        this.ivWebTop = ivWebTop;
        this.ivWebsite = ivWebsite;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.tvVersionName = tvVersionName;
        this.tvWebTips = tvWebTips;
        this.tvWebUrl = tvWebUrl;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attaching happens below only when attachToParent is true,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mine_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws after the root is already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMineWebBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btn_scan;
            MaterialButton btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.cl_web;
            ConstraintLayout clWeb = ViewBindings.findChildViewById(rootView, id);
            if (clWeb == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_web_top;
            ImageView ivWebTop = ViewBindings.findChildViewById(rootView, id);
            if (ivWebTop == null) {
                break missingId;
            }

            id = R.id.iv_website;
            ImageView ivWebsite = ViewBindings.findChildViewById(rootView, id);
            if (ivWebsite == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Created immediately after the toolbar view is found, before the text views are
            // checked. An exception from the nested bind propagates as-is, not through the
            // missingId path.
            BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_version_name;
            TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (tvVersionName == null) {
                break missingId;
            }

            id = R.id.tv_web_tips;
            TextView tvWebTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWebTips == null) {
                break missingId;
            }

            id = R.id.tv_web_url;
            TextView tvWebUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvWebUrl == null) {
                break missingId;
            }

            id = R.id.view_status;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast throws ClassCastException unless
            // rootView is a ConstraintLayout.
            return new FragmentMineWebBinding((ConstraintLayout) rootView, btnScan, clWeb, ivCopy,
                    ivWebTop, ivWebsite, binding_toolbar, tvAppName, tvVersionName, tvWebTips,
                    tvWebUrl, viewStatus);
        }
        // id still holds the failed lookup's id because each assignment happens just before its
        // check. getResourceName turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
