/*
 * Binds the single RecyclerView of dialog_chat_select to a typed holder whose root is a
 * LinearLayout. With only one required child, bind checks it directly and throws, naming its ID,
 * when it is absent.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class DialogChatSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView ryItem;

    private DialogChatSelectBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView ryItem) {
        this.rootView = rootView;
        this.ryItem = ryItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChatSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChatSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only provides layout parameters. Attaching is a separate
        // addView call on a non-null parent.
        View root = inflater.inflate(R.layout.dialog_chat_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChatSelectBinding bind(@NonNull View rootView) {
        String missingId;
        // There is only one lookup, so no labelled block is needed and the failure is handled
        // inline.
        int id = R.id.ry_item;
        RecyclerView ryItem = ViewBindings.findChildViewById(rootView, id);
        if (ryItem == null) {
            missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the top view of dialog_chat_select to be a LinearLayout.
        return new DialogChatSelectBinding((LinearLayout) rootView, ryItem);
    }
}
