/*
 * Listens for one custom action and, on a match, starts RestartService through the receiving
 * context; other broadcasts are ignored.
 */
package com.weltario.sxchatapp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltario.sxchatapp.im.RestartService;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals tolerates a null action and returns false.
        if (TextUtils.equals("com.evlador.xmvcapp.action.broadcasttest.startActivity",intent.getAction())) {
            Intent starservice=new Intent(context,RestartService.class);
            context.startService(starservice);
        }
    }
}
