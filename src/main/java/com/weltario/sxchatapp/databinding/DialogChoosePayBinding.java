/*
 * Gives typed access to dialog_choose_pay, whose root is a FrameLayout. It holds two CheckBox
 * fields, two LinearLayout fields, two ShapeButton controls and a TextView tvMoney. inflate builds
 * the hierarchy and passes it to bind, which resolves the seven children in a fixed order and
 * either returns a complete holder or throws with the first missing ID. The holder only stores
 * references and keeps no selection or listener logic.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.weltario.sxchatapp.R;

public final class DialogChoosePayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox cbAli;

    @NonNull
    public final CheckBox cbWechat;

    @NonNull
    public final LinearLayout llAlipay;

    @NonNull
    public final LinearLayout llWechat;

    /**
     * ShapeButton comes from the com.hjq.shape library. The layout must declare these IDs with
     * that type or a subclass for the lookup's cast to hold.
     */
    @NonNull
    public final ShapeButton sbCancel;

    @NonNull
    public final ShapeButton sbPay;

    @NonNull
    public final TextView tvMoney;

    private DialogChoosePayBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbAli,
            @NonNull CheckBox cbWechat, @NonNull LinearLayout llAlipay,
            @NonNull LinearLayout llWechat, @NonNull ShapeButton sbCancel,
            @NonNull ShapeButton sbPay, @NonNull TextView tvMoney) {
        this.rootView = rootView;
        this.cbAli = cbAli;
        this.cbWechat = cbWechat;
        this.llAlipay = llAlipay;
        this.llWechat = llWechat;
        this.sbCancel = sbCancel;
        this.sbPay = sbPay;
        this.tvMoney = tvMoney;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChoosePayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChoosePayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then optionally calls addView. Parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_choose_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChoosePayBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so after a break it still names the view that was not
        // found. With cb_ali present and cb_wechat absent, the message names cb_wechat and the
        // five later IDs are never checked.
        missingId: {
            id = R.id.cb_ali;
            CheckBox cbAli = ViewBindings.findChildViewById(rootView, id);
            if (cbAli == null) {
                break missingId;
            }

            id = R.id.cb_wechat;
            CheckBox cbWechat = ViewBindings.findChildViewById(rootView, id);
            if (cbWechat == null) {
                break missingId;
            }

            id = R.id.ll_alipay;
            LinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
            if (llAlipay == null) {
                break missingId;
            }

            id = R.id.ll_wechat;
            LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
            if (llWechat == null) {
                break missingId;
            }

            id = R.id.sb_cancel;
            ShapeButton sbCancel = ViewBindings.findChildViewById(rootView, id);
            if (sbCancel == null) {
                break missingId;
            }

            id = R.id.sb_pay;
            ShapeButton sbPay = ViewBindings.findChildViewById(rootView, id);
            if (sbPay == null) {
                break missingId;
            }

            id = R.id.tv_money;
            TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvMoney == null) {
                break missingId;
            }

            return new DialogChoosePayBinding((FrameLayout) rootView, cbAli, cbWechat, llAlipay,
                    llWechat, sbCancel, sbPay, tvMoney);
        }
        // Reached only through a break. It converts the remembered numeric ID to its resource name
        // for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
