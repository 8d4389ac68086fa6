// Stand-in for XPopup (com.lxj.xpopup): a list popup hands the chosen row to this listener.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
