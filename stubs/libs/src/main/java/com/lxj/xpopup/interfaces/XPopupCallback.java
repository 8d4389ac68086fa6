// Stand-in for XPopup (com.lxj.xpopup): hooks into a popup's life; told when it has closed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface XPopupCallback {
    void onDismiss(BasePopupView popupView);
}
