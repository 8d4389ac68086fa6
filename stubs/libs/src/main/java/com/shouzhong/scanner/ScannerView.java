// Stand-in for ScannerView (com.shouzhong.scanner), a device camera scanner: a plain FrameLayout.
// There is no camera on this host, so onResume starts nothing and the callback is never called
// with a scan.
package com.shouzhong.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScannerView extends FrameLayout {
    private Callback callback;

    public ScannerView(Context context) {
        super(context);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Receives each code the camera decodes. */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts the camera preview and decoding; there is no camera here. */
    public void onResume() {
    }

    /** Stops the camera. */
    public void onPause() {
    }
}
