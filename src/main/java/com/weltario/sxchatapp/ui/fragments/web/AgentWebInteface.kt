package com.weltario.sxchatapp.ui.fragments.web

import android.content.Context
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.TokenUser
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import org.json.JSONObject

class AgentWebInteface(var context: Context) {

    @JavascriptInterface
    fun getUserInfo(): String {
        val userSp = UserSp.getInstance(context)
        val loginUserId = userSp.getUserId("")
        val config = CoreManager.getInstance(BaseApplication.context).config
        val accessToken = userSp.getAccessToken("")
        val user = TokenUser(accessToken, loginUserId, config.ossDownloadUrl, userSp.httpKey, "zh", "", config.uploadType, "YOUR_SECRET_KEY");
        val userStr = Gson().toJson(user)
        val jsonObject = JSONObject(userStr)
        // Only the user id is logged; the JSON carries the access token and http key
        LogUtils.d("getUserInfo===》" + loginUserId);
        return jsonObject.toString();
    }


}
