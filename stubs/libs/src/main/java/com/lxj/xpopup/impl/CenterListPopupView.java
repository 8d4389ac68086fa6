// Stand-in for XPopup (com.lxj.xpopup): a card listing rows (with optional icons) under an
// optional title; tapping a row closes it and hands the row's position and text on.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterListPopupView extends CenterPopupView {
    public CenterListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               OnSelectListener listener) {
        super(context);
        LinearLayout box = ConfirmPopupView.card(context, LayoutParams.MATCH_PARENT);
        if (!TextUtils.isEmpty(title)) box.addView(ConfirmPopupView.text(context, title, 18));
        for (int i = 0; i < data.length; i++) {
            TextView row = ConfirmPopupView.text(context, data[i], 16);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconIds[i], 0, 0, 0);
            }
            int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                // The popup is closed before the listener runs, the reverse of XPopup, which calls
                // onSelect first and then dismisses when auto-dismiss is on.
                if (listener != null) listener.onSelect(position, data[position]);
            });
            box.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        scroll.setLayoutParams(new LayoutParams(XPopupUtils.getAppWidth(context) * 4 / 5,
                LayoutParams.WRAP_CONTENT));
        contentView = scroll;
    }
}
