package com.weltario.sxchatapp.base

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.weltario.sxchatapp.utils.PreferenceUtils

/**
 * The application: it keeps itself as the app-wide context and starts the utility library the
 * screens use (SPUtils, LogUtils, GsonUtils, ToastUtils).
 */
class BaseApplication : Application() {

    companion object {
        private lateinit var app: BaseApplication

        /** Set by the splash screen from the server config (isOpenCluster == 1). */
        @JvmField
        var IS_OPEN_CLUSTER = false

        /** Set by the splash screen from the server config (isOpenSecureChat == 1). */
        @JvmField
        var IS_SUPPORT_SECURE_CHAT = false

        /** The login state of the user; 3 after logging out. */
        @JvmField
        var mUserStatus = 0

        val context: Context
            @JvmName("context") get() = app

        fun getContext(): Context = app

        fun getInstance(): BaseApplication = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
    }

    /**
     * Keeps a group's settings on this device, keyed by the room jid.
     */
    fun saveGroupPartStatus(
        roomJid: String,
        showRead: Int,
        allowSendCard: Int,
        allowConference: Int,
        allowSpeakCourse: Int,
        talkTime: Long,
        allowOpenLive: Int
    ) {
        PreferenceUtils.putInt(this, "SHOW_READ$roomJid", showRead)
        PreferenceUtils.putInt(this, "ALLOW_SEND_CARD$roomJid", allowSendCard)
        PreferenceUtils.putInt(this, "ALLOW_CONFERENCE$roomJid", allowConference)
        PreferenceUtils.putInt(this, "ALLOW_SPEAK_COURSE$roomJid", allowSpeakCourse)
        PreferenceUtils.putLong(this, "TALK_TIME$roomJid", talkTime)
        PreferenceUtils.putInt(this, "ALLOW_OPEN_LIVE$roomJid", allowOpenLive)
    }
}
