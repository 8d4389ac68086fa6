// Stand-in for XPopup (com.lxj.xpopup): a confirm popup with a text field; confirm passes on
// what was typed.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final EditText input;
    private final OnInputConfirmListener inputListener;

    public InputConfirmPopupView(Context context, CharSequence title, CharSequence content,
                                 CharSequence inputContent, CharSequence hint,
                                 OnInputConfirmListener listener) {
        super(context, title, content, null, null, null, null, false);
        inputListener = listener;
        input = new EditText(context);
        input.setText(inputContent);
        input.setHint(hint);
        box.addView(input, box.getChildCount() - 1);
    }

    @Override
    void confirm() {
        if (inputListener != null) inputListener.onConfirm(input.getText().toString());
    }
}
