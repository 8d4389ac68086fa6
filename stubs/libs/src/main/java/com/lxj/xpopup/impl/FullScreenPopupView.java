// Stand-in for XPopup (com.lxj.xpopup): a popup whose content fills the window.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        gravity = Gravity.FILL;
    }
}
