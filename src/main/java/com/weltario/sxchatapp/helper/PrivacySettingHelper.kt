/*
 * Stores and reads the logged-in user's PrivacySetting as JSON in SharedPreferences, under one key
 * per user id.
 */
package com.weltario.sxchatapp.helper

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.bean.PrivacySetting
import com.weltario.sxchatapp.sp.UserSp

/** The logged-in user's privacy settings, kept on the device per user. */
object PrivacySettingHelper {
    /**
     * The key is the prefix plus the user id from UserSp, so each user who logs in on the device
     * gets a separate entry.
     */
    private fun key(context: Context) = "privacy_settings_" + UserSp.getInstance(context).getUserId("")

    /**
     * Never returns null: when nothing usable is stored, a fresh default PrivacySetting is
     * returned.
     */
    @JvmStatic
    fun getPrivacySettings(context: Context): PrivacySetting =
        GsonUtils.fromJson(SPUtils.getInstance().getString(key(context), ""), PrivacySetting::class.java) ?: PrivacySetting()

    @JvmStatic
    fun setPrivacySettings(context: Context, settings: PrivacySetting?) {
        // A null argument is ignored and leaves the stored settings as they were.
        if (settings != null) SPUtils.getInstance().put(key(context), GsonUtils.toJson(settings))
    }
}
