// Stand-in for ScannerView (com.shouzhong.scanner), a device camera scanner: the app only names it
// as a layout field's type and never starts it, so it is a plain FrameLayout with no camera.
package com.shouzhong.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {
    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
