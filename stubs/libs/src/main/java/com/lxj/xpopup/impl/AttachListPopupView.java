// Stand-in for XPopup (com.lxj.xpopup): the list popup shown under the builder's atView.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends CenterListPopupView {
    public AttachListPopupView(Context context, String[] data, int[] iconIds,
                               OnSelectListener listener) {
        super(context, null, data, iconIds, listener);
        contentView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
    }
}
