// Stand-in for XPopup (com.lxj.xpopup): a popup is a full-window Dialog whose root is this view.
// It dims the window and places the content (the impl layout, or a view a subclass built) at the
// popup's gravity, or under the builder's atView; a tap on the dim or Back closes it if allowed.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** The content, inflated from getImplLayoutId() on the first show unless a subclass built it. */
    protected View contentView;
    protected int gravity = Gravity.CENTER;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Caps the content's width in px; 0 leaves the width the content asks for. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Called once, on the first show, after the content is in place. */
    protected void onCreate() {
    }

    public View getPopupImplView() {
        return contentView;
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (contentView == null) {
                contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            }
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            lp.gravity = gravity;
            if (gravity == Gravity.FILL) {
                lp.width = lp.height = LayoutParams.MATCH_PARENT;
            }
            int max = getMaxWidth();
            if (max > 0 && (lp.width == LayoutParams.MATCH_PARENT || lp.width > max)) {
                lp.width = max;
            }
            View at = popupInfo.atView;
            if (at != null) {
                int[] xy = new int[2];
                at.getLocationInWindow(xy);
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.topMargin = xy[1] + at.getHeight();
                lp.rightMargin = Math.max(0, at.getRootView().getWidth() - xy[0] - at.getWidth());
            }
            addView(contentView, lp);
            contentView.setClickable(true);
            setBackgroundColor(0x80000000);
            setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) dismiss();
            });
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
            dialog.setOnDismissListener(d -> {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
            });
            onCreate();
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        if (popupInfo.navigationBarColor != null) {
            dialog.getWindow().setNavigationBarColor(popupInfo.navigationBarColor);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
