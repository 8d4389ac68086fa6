/*
 * Exposes the dialog_add_type views as fields: a TextView btnConfirm, an ImageView ivCancel and
 * five SwitchItemView rows. inflate creates the layout and always routes it through bind, so an
 * instance exists only when all seven children were found. bind checks them in field order and
 * reports only the first absent ID.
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

import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.SwitchItemView;

public final class DialogAddTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as TextView, so the layout entry under btn_confirm must be a TextView or a subclass
     * for the lookup's cast to succeed.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final ImageView ivCancel;

    /**
     * All five SwitchItemView fields are required, so a layout lacking any one of them cannot be
     * bound.
     */
    @NonNull
    public final SwitchItemView sivCard;

    @NonNull
    public final SwitchItemView sivGroup;

    @NonNull
    public final SwitchItemView sivOther;

    @NonNull
    public final SwitchItemView sivPhone;

    @NonNull
    public final SwitchItemView sivQrCode;

    private DialogAddTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
            @NonNull ImageView ivCancel, @NonNull SwitchItemView sivCard,
            @NonNull SwitchItemView sivGroup, @NonNull SwitchItemView sivOther,
            @NonNull SwitchItemView sivPhone, @NonNull SwitchItemView sivQrCode) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.ivCancel = ivCancel;
        this.sivCard = sivCard;
        this.sivGroup = sivGroup;
        this.sivOther = sivOther;
        this.sivPhone = sivPhone;
        this.sivQrCode = sivQrCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no container and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps parent for layout parameters only. The addView call below does the
        // attaching and needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_add_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddTypeBinding bind(@NonNull View rootView) {
        int id;
        // In this labelled block, every failed lookup breaks out with id still set to the ID just
        // tried. For example, with btn_confirm and iv_cancel present but siv_card absent, id ends
        // as R.id.siv_card and the remaining switches are never checked.
        missingId: {
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.iv_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.siv_card;
            SwitchItemView sivCard = ViewBindings.findChildViewById(rootView, id);
            if (sivCard == null) {
                break missingId;
            }

            id = R.id.siv_group;
            SwitchItemView sivGroup = ViewBindings.findChildViewById(rootView, id);
            if (sivGroup == null) {
                break missingId;
            }

            id = R.id.siv_other;
            SwitchItemView sivOther = ViewBindings.findChildViewById(rootView, id);
            if (sivOther == null) {
                break missingId;
            }

            id = R.id.siv_phone;
            SwitchItemView sivPhone = ViewBindings.findChildViewById(rootView, id);
            if (sivPhone == null) {
                break missingId;
            }

            id = R.id.siv_qr_code;
            SwitchItemView sivQrCode = ViewBindings.findChildViewById(rootView, id);
            if (sivQrCode == null) {
                break missingId;
            }

            return new DialogAddTypeBinding((LinearLayout) rootView, btnConfirm, ivCancel, sivCard,
                    sivGroup, sivOther, sivPhone, sivQrCode);
        }
        // getResourceName turns the numeric ID into a readable name such as package:id/siv_card
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
