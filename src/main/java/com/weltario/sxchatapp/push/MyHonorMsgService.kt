/*
 * Subclasses the Honor push SDK's message service, overriding its callbacks for new push tokens
 * and incoming data messages.
 */
package com.weltario.sxchatapp.push

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg

class MyHonorMsgService : HonorMessageService() {
    override fun onNewToken(pushToken: String) {
    }

    override fun onMessageReceived(msg: HonorPushDataMsg) {
    }
}
