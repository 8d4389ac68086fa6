// Stand-in for the OPPO / HeyTap push SDK (com.heytap.msp.push), a device service: there is no
// HeyTap push service on this host, so init does nothing.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }
}
