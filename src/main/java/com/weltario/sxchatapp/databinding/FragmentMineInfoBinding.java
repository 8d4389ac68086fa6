/*
 * Binds the mine-info layout. The inflate overloads inflate R.layout.fragment_mine_info and pass
 * the root to bind, which finds each child by id and builds the object only when all are present.
 * The toolbar child is not kept as a view but wrapped in its own BaseToolbarLayoutBinding, so
 * callers reach its inner views through that nested binding. A missing id ends bind with a
 * NullPointerException naming it.
 */
package com.weltario.sxchatapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.weltario.sxchatapp.R;

public final class FragmentMineInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivAvatar;

    @NonNull
    public final ShapeableImageView ivAvatarUpdate;

    @NonNull
    public final ShapeRecyclerView rc;

    /**
     * Nested binding over the included toolbar layout, created in bind from the view found under
     * R.id.toolbar.
     */
    @NonNull
    public final BaseToolbarLayoutBinding toolbar;

    @NonNull
    public final View viewStatus;

    private FragmentMineInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivAvatar, @NonNull ShapeableImageView ivAvatarUpdate,
            @NonNull ShapeRecyclerView rc, @NonNull BaseToolbarLayoutBinding toolbar,
            @NonNull View viewStatus) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivAvatarUpdate = ivAvatarUpdate;
        this.rc = rc;
        this.toolbar = toolbar;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false and attaches by hand afterwards, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_mine_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineInfoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.iv_avatar;
            ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_update;
            ShapeableImageView ivAvatarUpdate = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarUpdate == null) {
                break missingId;
            }

            id = R.id.rc;
            ShapeRecyclerView rc = ViewBindings.findChildViewById(rootView, id);
            if (rc == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Built right after the toolbar view is found and before view_status is checked. An
            // exception from this nested bind leaves this method directly, not through the
            // missingId path.
            BaseToolbarLayoutBinding binding_toolbar = BaseToolbarLayoutBinding.bind(toolbar);

            id = R.id.view_status;
            View viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here, so bind must be given the layout's own
            // root.
            return new FragmentMineInfoBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarUpdate,
                    rc, binding_toolbar, viewStatus);
        }
        // id holds the first id whose lookup returned null. For example, if rc were missing, the
        // message names R.id.rc even when view_status is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
