/*
 * Binds the subscribe-settings layout, whose root is a LinearLayout rather than a
 * ConstraintLayout, so getRoot returns that type. inflate loads
 * R.layout.fragment_mine_set_subscribe and hands the root to bind. bind resolves a button, three
 * XEditText fields, a status view and a toolbar wrapped in a nested BaseToolbarLayoutBinding. The
 * object is built only once every lookup succeeds; otherwise a NullPointerException names the
 * first missing id.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.weltario.sxchatapp.R;
import com.weltario.sxchatapp.widget.XEditText;

public final class FragmentMineSetSubscribeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeButton sbUpdate;

    @NonNull
    public final BaseToolbarLayoutBinding toolbar;

    @NonNull
    public final View viewStatus;

    /**
     * The three XEditText fields are declared and looked up in alphabetical order of their ids
     * (one, three, two), not numeric order. Match them by name, not position, when changing the
     * constructor or its call.
     */
    @NonNull
    public final XEditText xetOne;

    @NonNull
    public final XEditText xetThree;

    @NonNull
    public final XEditText xetTwo;

    /**
     * Private and unchecked; only bind calls it, after every view has been found.
     */
    private FragmentMineSetSubscribeBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeButton sbUpdate, @NonNull BaseToolbarLayoutBinding toolbar,
            @NonNull View viewStatus, @NonNull XEditText xetOne, @NonNull XEditText xetThree,
            @NonNull XEditText xetTwo) {
        this.rootView = rootView;
        this.sbUpdate = sbUpdate;
        this.toolbar = toolbar;
        this.viewStatus = viewStatus;
        this.xetOne = xetOne;
        this.xetThree = xetThree;
        this.xetTwo = xetTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineSetSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineSetSubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root by hand when asked, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mine_set_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineSetSubscribeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.sb_update;
            ShapeButton sbUpdate = ViewBindings.findChildViewById(rootView, id);
            if (sbUpdate == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // The nested binding is created before view_status and the XEditText fields are looked
            // up. An exception it throws escapes bind directly instead of producing the
            // missing-view message.
            BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

            id = R.id.view_status;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            id = R.id.xet_one;
            XEditText xetOne = ViewBindings.findChildViewById(rootView, id);
            if (xetOne == null) {
                break missingId;
            }

            id = R.id.xet_three;
            XEditText xetThree = ViewBindings.findChildViewById(rootView, id);
            if (xetThree == null) {
                break missingId;
            }

            id = R.id.xet_two;
            XEditText xetTwo = ViewBindings.findChildViewById(rootView, id);
            if (xetTwo == null) {
                break missingId;
            }

            // The cast requires rootView to be the layout's LinearLayout root; another root type
            // fails with ClassCastException.
            return new FragmentMineSetSubscribeBinding((LinearLayout) rootView, sbUpdate,
                    binding_toolbar, viewStatus, xetOne, xetThree, xetTwo);
        }
        // If xet_three were missing, id holds R.id.xet_three here and the message ends with its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
