package com.weltario.sxchatapp.im

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started by MyBroadcastReceiver: brings the IM service back for the user logged in on this
 * device, then stops.
 */
class RestartService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CoreManager.getInstance(this).queryUserInfo(this)?.let {
            startService(CoreService.getIntent(this, it.userId, it.password, it.nickName))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
