// Stand-in for XPopup (com.lxj.xpopup): a card with a title, a message and cancel / confirm
// buttons; either button closes it and then calls its listener. Also holds the small view helpers
// the other built-in popups share.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

public class ConfirmPopupView extends CenterPopupView {
    final LinearLayout box;
    private final TextView contentTextView;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean isHideCancel) {
        super(context);
        this.confirmListener = confirmListener;
        box = card(context, XPopupUtils.getAppWidth(context) * 4 / 5);
        if (!TextUtils.isEmpty(title)) box.addView(text(context, title, 18));
        contentTextView = text(context, content, 15);
        box.addView(contentTextView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        if (!isHideCancel) {
            // An empty cancel or confirm text falls back to a fixed literal here, whereas XPopup
            // keeps its layout's default label from string resources, so it follows the device
            // locale.
            TextView cancel = text(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, 16);
            cancel.setOnClickListener(v -> {
                dismiss();
                if (cancelListener != null) cancelListener.onCancel();
            });
            buttons.addView(cancel);
        }
        TextView confirm = text(context, TextUtils.isEmpty(confirmText) ? "确定" : confirmText, 16);
        confirm.setTextColor(0xFF1E88E5);
        confirm.setPadding(dp(context, 24), confirm.getPaddingTop(), 0, confirm.getPaddingBottom());
        // Both buttons here close the popup before calling their listener, while XPopup calls the
        // listener first and then dismisses (on confirm, only when auto-dismiss is on).
        confirm.setOnClickListener(v -> {
            dismiss();
            confirm();
        });
        buttons.addView(confirm);
        box.addView(buttons);
        contentView = box;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    void confirm() {
        if (confirmListener != null) confirmListener.onConfirm();
    }

    static LinearLayout card(Context context, int width) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int p = dp(context, 16);
        box.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        box.setBackground(bg);
        box.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        return box;
    }

    static TextView text(Context context, CharSequence s, int sp) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(0xFF333333);
        t.setPadding(0, dp(context, 8), 0, dp(context, 8));
        return t;
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
