// Stand-in for XPopup (com.lxj.xpopup): the builder that configures and creates popups. Every
// popup it creates shares its PopupInfo.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder navigationBarColor(int color) {
            info.navigationBarColor = color;
            return this;
        }

        /** This stand-in's popups cannot be dragged, so there is nothing to turn on or off. */
        public Builder enableDrag(boolean enable) {
            return this;
        }

        /** This stand-in keeps nothing of a popup once the caller lets go of it. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            info.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            info.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder atView(View view) {
            info.atView = view;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            info.xPopupCallback = callback;
            return this;
        }

        public <T extends BasePopupView> T asCustom(T popup) {
            popup.popupInfo = info;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelText, CharSequence confirmText,
                                          OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener) {
            return asConfirm(title, content, null, null, confirmListener, cancelListener, false);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                    OnInputConfirmListener listener) {
            return asInputConfirm(title, content, null, null, listener);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                    CharSequence hint,
                                                    OnInputConfirmListener listener) {
            return asInputConfirm(title, content, null, hint, listener);
        }

        public InputConfirmPopupView asInputConfirm(CharSequence title, CharSequence content,
                                                    CharSequence inputContent, CharSequence hint,
                                                    OnInputConfirmListener listener) {
            return asCustom(new InputConfirmPopupView(context, title, content, inputContent, hint,
                    listener));
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data,
                                                OnSelectListener listener) {
            return asCenterList(title, data, null, listener);
        }

        public CenterListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds,
                                                OnSelectListener listener) {
            return asCustom(new CenterListPopupView(context, title, data, iconIds, listener));
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data,
                                                OnSelectListener listener) {
            return asBottomList(title, data, null, listener);
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, int[] iconIds,
                                                OnSelectListener listener) {
            return asCustom(new BottomListPopupView(context, title, data, iconIds, listener));
        }

        public AttachListPopupView asAttachList(String[] data, int[] iconIds,
                                                OnSelectListener listener) {
            // Without an atView, this stub shows the list centred, whereas XPopup throws when an
            // attach popup is shown with no anchor view.
            return asCustom(new AttachListPopupView(context, data, iconIds, listener));
        }
    }
}
