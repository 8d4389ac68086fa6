// Stand-in for XPopup (com.lxj.xpopup): called when a confirm popup's cancel button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
