/*
 * Collects the views of dialog_get_code into one holder under a LinearLayout root: an EditText,
 * three ImageViews, a LinearLayout, a RecyclerView, a ShapeButton and five TextViews. inflate
 * builds the hierarchy and routes it through bind, which checks each child in field order and
 * returns only when all twelve children are present. Otherwise it throws a NullPointerException
 * naming the first missing ID, so a built holder has every field non-null.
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

import com.hjq.shape.view.ShapeButton;
import com.weltario.sxchatapp.R;

public final class DialogGetCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as EditText, so callers can read and change its text. The layout must declare et_count
     * with that type or a subclass.
     */
    @NonNull
    public final EditText etCount;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivDis;

    @NonNull
    public final LinearLayout llVipAgree;

    @NonNull
    public final RecyclerView rcType;

    @NonNull
    public final ShapeButton sbDefine;

    @NonNull
    public final TextView t;

    @NonNull
    public final TextView tvChooseContent;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvMainPay;

    @NonNull
    public final TextView tvPrice;

    private DialogGetCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etCount,
            @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull ImageView ivDis,
            @NonNull LinearLayout llVipAgree, @NonNull RecyclerView rcType,
            @NonNull ShapeButton sbDefine, @NonNull TextView t,
            @NonNull TextView tvChooseContent, @NonNull TextView tvCount,
            @NonNull TextView tvMainPay, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.etCount = etCount;
        this.ivAdd = ivAdd;
        this.ivClose = ivClose;
        this.ivDis = ivDis;
        this.llVipAgree = llVipAgree;
        this.rcType = rcType;
        this.sbDefine = sbDefine;
        this.t = t;
        this.tvChooseContent = tvChooseContent;
        this.tvCount = tvCount;
        this.tvMainPay = tvMainPay;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGetCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGetCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, and parent only contributes layout parameters. The
        // explicit addView below needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_get_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetCodeBinding bind(@NonNull View rootView) {
        int id;
        // Twelve lookups share one id variable, and each assignment comes before its lookup, so a
        // break leaves id on the failing view. With et_count through sb_define present and t
        // absent, id is R.id.t and the four lookups after it are skipped.
        missingId: {
            id = R.id.et_count;
            EditText etCount = ViewBindings.findChildViewById(rootView, id);
            if (etCount == null) {
                break missingId;
            }

            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_dis;
            ImageView ivDis = ViewBindings.findChildViewById(rootView, id);
            if (ivDis == null) {
                break missingId;
            }

            id = R.id.ll_vip_agree;
            LinearLayout llVipAgree = ViewBindings.findChildViewById(rootView, id);
            if (llVipAgree == null) {
                break missingId;
            }

            id = R.id.rc_type;
            RecyclerView rcType = ViewBindings.findChildViewById(rootView, id);
            if (rcType == null) {
                break missingId;
            }

            id = R.id.sb_define;
            ShapeButton sbDefine = ViewBindings.findChildViewById(rootView, id);
            if (sbDefine == null) {
                break missingId;
            }

            // Lookup order decides which ID is reported when several are missing. Reordering these
            // blocks changes the message but not which layouts succeed.
            id = R.id.t;
            TextView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }

            id = R.id.tv_choose_content;
            TextView tvChooseContent = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseContent == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_main_pay;
            TextView tvMainPay = ViewBindings.findChildViewById(rootView, id);
            if (tvMainPay == null) {
                break missingId;
            }

            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // The root cast runs only after all twelve children were found. A root that is not a
            // LinearLayout throws ClassCastException here instead of the missing-view message.
            return new DialogGetCodeBinding((LinearLayout) rootView, etCount, ivAdd, ivClose,
                    ivDis, llVipAgree, rcType, sbDefine, t, tvChooseContent, tvCount, tvMainPay,
                    tvPrice);
        }
        // Converts the remembered ID to its package:id/name form, so the message identifies the
        // layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
