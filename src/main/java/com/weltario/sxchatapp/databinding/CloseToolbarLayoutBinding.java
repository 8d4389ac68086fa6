/*
 * Gives typed access to the close_toolbar_layout views. inflate creates the hierarchy and passes
 * it to bind. bind looks up each required child by ID, then either builds the holder or throws
 * naming the first missing ID. The root must itself be a Toolbar, so the toolbar field and getRoot
 * refer to the same object.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weltario.sxchatapp.R;

public final class CloseToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final LinearLayout llBack;

    /**
     * Same reference as rootView, because bind passes the cast root in for both constructor
     * arguments.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvPageTitle;

    private CloseToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull LinearLayout llBack,
            @NonNull Toolbar toolbar, @NonNull TextView tvPageTitle) {
        this.rootView = rootView;
        this.llBack = llBack;
        this.toolbar = toolbar;
        this.tvPageTitle = tvPageTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static CloseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so parent only supplies layout parameters. Attaching
        // happens separately below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.close_toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseToolbarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break out of this block leaves id holding
        // the first missing view. The code after the block turns that ID into a name such as
        // package:id/tv_page_title for the exception.
        missingId: {
            id = R.id.ll_back;
            LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) {
                break missingId;
            }

            // The toolbar is the root, not a child, so it is taken by cast instead of by lookup. A
            // root of another type throws ClassCastException here.
            Toolbar toolbar = (Toolbar) rootView;

            id = R.id.tv_page_title;
            TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPageTitle == null) {
                break missingId;
            }

            return new CloseToolbarLayoutBinding((Toolbar) rootView, llBack, toolbar, tvPageTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
