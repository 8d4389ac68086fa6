// Stand-in for XPopup (com.lxj.xpopup): the list popup shown full width at the bottom.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends CenterListPopupView {
    public BottomListPopupView(Context context, CharSequence title, String[] data, int[] iconIds,
                               OnSelectListener listener) {
        super(context, title, data, iconIds, listener);
        gravity = Gravity.BOTTOM;
        contentView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }
}
