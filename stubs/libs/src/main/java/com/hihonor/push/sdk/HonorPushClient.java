// Stand-in for the Honor Push SDK (com.hihonor.push.sdk), a device service: this host has no
// Honor push service, so support is reported absent and a token request fails.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitEnabled) {
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        callback.onFailure(-1, "Honor push service not available");
    }
}
