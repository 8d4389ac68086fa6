/*
 * Wraps the LinearLayout root of dialog_clear_history and its two RelativeLayout children in a
 * typed holder. inflate creates the views and hands them to bind, which requires both children and
 * reports the first absent one by resource name.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class DialogClearHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout rlClearAll;

    @NonNull
    public final RelativeLayout rlClearSingle;

    private DialogClearHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout rlClearAll, @NonNull RelativeLayout rlClearSingle) {
        this.rootView = rootView;
        this.rlClearAll = rlClearAll;
        this.rlClearSingle = rlClearSingle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogClearHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClearHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here. When attachToParent is true, the root is added by addView,
        // so parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_clear_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogClearHistoryBinding bind(@NonNull View rootView) {
        int id;
        // If rl_clear_all is missing, id still holds it and rl_clear_single is never looked up. If
        // only rl_clear_single is missing, id holds that one instead.
        missingId: {
            id = R.id.rl_clear_all;
            RelativeLayout rlClearAll = ViewBindings.findChildViewById(rootView, id);
            if (rlClearAll == null) {
                break missingId;
            }

            id = R.id.rl_clear_single;
            RelativeLayout rlClearSingle = ViewBindings.findChildViewById(rootView, id);
            if (rlClearSingle == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new DialogClearHistoryBinding((LinearLayout) rootView, rlClearAll,
                    rlClearSingle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
