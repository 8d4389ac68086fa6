// Stand-in for XPopup (com.lxj.xpopup): the settings an XPopup.Builder hands to the popups it
// shows. Builder and popup share one instance, so a setting changed after show() still applies.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public Integer navigationBarColor;
    public View atView;
    public XPopupCallback xPopupCallback;
}
