/*
 * Integer codes that ChannelTools.postChannel puts in EventData.channelCode so subscribers can
 * tell posted events apart.
 */
package com.weltario.sxchatapp.event

object ChannelCode {

    /**
     * 用户登录成功
     */
    const val USER_LOGIN_SUCCESS: Int = 0x1001

    /**
     * 用户退出
     */
    const val USER_LOGOUT: Int = 0x1002

    /**
     * 发送一条消息
     */
    const val IM_SEND_MESSAGE: Int = 0x2001

    /**
     * Keep each value unique, because subscribers branch on the code alone.
     */
    const val IM_SEND_MESSAGE_NEW_FRIEND: Int = 0x2002

    const val IM_SEND_GROUP_MESSAGE: Int = 0x2003

    const val UI_NEW_FRIEND_STATE_SUCCESS: Int = 0X3001

    const val UI_NEW_FRIEND_STATE_FAILED: Int = 0X3002

}
