// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk), a device service: there is no MiPush
// service on this host, so registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
