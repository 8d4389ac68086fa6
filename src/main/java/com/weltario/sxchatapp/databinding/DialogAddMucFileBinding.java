/*
 * Holds typed references to the views of dialog_add_muc_file: an expandable list, a JolnLoadView,
 * a Button with a TextView, a TabLayout, a nested toolbar binding and a plain View. inflate builds
 * the hierarchy under a LinearLayout root and passes it to bind, which resolves the children in a
 * fixed order and stops at the first absent one. The toolbar child is not kept as a raw view but
 * wrapped in BaseToolbarLayoutBinding, so callers reach its inner views through that nested
 * holder.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.JolnLoadView;

public final class DialogAddMucFileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandableListView elExpandableListView;

    @NonNull
    public final JolnLoadView load;

    @NonNull
    public final Button mucFileSelectBtn;

    @NonNull
    public final TextView mucFileSelectTv;

    @NonNull
    public final TabLayout tab1Layout;

    /**
     * Nested holder for the included toolbar, built by BaseToolbarLayoutBinding.bind from the view
     * found under R.id.toolbar.
     */
    @NonNull
    public final BaseToolbarLayoutBinding toolbar;

    /**
     * Kept as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewStatus;

    private DialogAddMucFileBinding(@NonNull LinearLayout rootView,
            @NonNull ExpandableListView elExpandableListView, @NonNull JolnLoadView load,
            @NonNull Button mucFileSelectBtn, @NonNull TextView mucFileSelectTv,
            @NonNull TabLayout tab1Layout, @NonNull BaseToolbarLayoutBinding toolbar,
            @NonNull View viewStatus) {
        this.rootView = rootView;
        this.elExpandableListView = elExpandableListView;
        this.load = load;
        this.mucFileSelectBtn = mucFileSelectBtn;
        this.mucFileSelectTv = mucFileSelectTv;
        this.tab1Layout = tab1Layout;
        this.toolbar = toolbar;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddMucFileBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated without a container's layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAddMucFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout parameters. Attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_add_muc_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddMucFileBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and id is overwritten before each one. If both load
        // and tab1_layout are absent, the exception names load, the earlier of the two.
        missingId: {
            id = R.id.el_expandableListView;
            ExpandableListView elExpandableListView = ViewBindings.findChildViewById(rootView, id);
            if (elExpandableListView == null) {
                break missingId;
            }

            id = R.id.load;
            JolnLoadView load = ViewBindings.findChildViewById(rootView, id);
            if (load == null) {
                break missingId;
            }

            id = R.id.muc_file_select_btn;
            Button mucFileSelectBtn = ViewBindings.findChildViewById(rootView, id);
            if (mucFileSelectBtn == null) {
                break missingId;
            }

            id = R.id.muc_file_select_tv;
            TextView mucFileSelectTv = ViewBindings.findChildViewById(rootView, id);
            if (mucFileSelectTv == null) {
                break missingId;
            }

            id = R.id.tab1_layout;
            TabLayout tab1Layout = ViewBindings.findChildViewById(rootView, id);
            if (tab1Layout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The found view is handed to the nested binding's bind before view_status is checked,
            // so this step runs even if view_status later turns out to be missing.
            BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

            id = R.id.view_status;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child was found. A root of any
            // other type throws ClassCastException instead of the missing-view message.
            return new DialogAddMucFileBinding((LinearLayout) rootView, elExpandableListView, load,
                    mucFileSelectBtn, mucFileSelectTv, tab1Layout, binding_toolbar, viewStatus);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
