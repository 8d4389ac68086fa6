/*
 * Reads and writes local user values from three stores: the user id and token through UserSp, the
 * website through SPUtils, and the last login mobile through the default MMKV.
 */
package com.weltario.sxchatapp.cache

import android.content.Context

import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.sp.UserSp
import com.tencent.mmkv.MMKV

object UserCache {
    /**
     * Both getters pass an empty default for when nothing is stored.
     */
    fun getUserId(context: Context):String{
        return UserSp.getInstance(context).getUserId("")
    }
    fun getUserAccessToken(context: Context):String{
        return UserSp.getInstance(context).getAccessToken("")
    }

    /**
     * 读取本地缓存的官网链接
     */
    fun getWebsite():String{
        val website = SPUtils.getInstance().getString("website","")
        return website
    }

    /** 最近一次登录使用的手机号（仅存本地） */
    fun getLoginMobile(): String =
        MMKV.defaultMMKV().decodeString("last_login_account", "") ?: ""

    /**
     * Overwrites the key that getLoginMobile reads.
     */
    fun setLoginMobile(mobile: String) {
        MMKV.defaultMMKV().encode("last_login_account", mobile)
    }
}
