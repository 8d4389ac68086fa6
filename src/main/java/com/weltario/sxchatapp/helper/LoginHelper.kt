package com.weltario.sxchatapp.helper

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.weltario.sxchatapp.bean.LoginRegisterResult
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp

object LoginHelper {
    /** True when nobody is logged in on this device (no stored user or no access token). */
    @JvmStatic
    fun isNeedToLogin(context: Context, user: User?): Boolean =
        user == null || UserSp.getInstance(context).getAccessToken("").isEmpty()

    /**
     * Keeps the login result: the user row (with the IM password), the tokens and keys the later
     * requests and the auto-login sign with, and the user as the IM core's self.
     */
    @JvmStatic
    fun setLoginUser(context: Context, coreManager: CoreManager, telephone: String?, result: LoginRegisterResult) {
        val user = GsonUtils.fromJson(GsonUtils.toJson(result), User::class.java)
        UserDao.getInstance().updateByUser(user)
        coreManager.self = user
        UserSp.getInstance(context).apply {
            setUserId(result.userId)
            accessToken = result.accessToken
            loginToken = result.loginToken
            loginKey = result.loginKey
            httpKey = result.httpKey
        }
    }

    /** Tells the app (MainActivity) that the user logged out. */
    @JvmStatic
    fun broadcastLogout(context: Context) {
        context.sendBroadcast(Intent("com.evlador.xmvcapp.action.logout").setPackage(context.packageName))
    }
}
