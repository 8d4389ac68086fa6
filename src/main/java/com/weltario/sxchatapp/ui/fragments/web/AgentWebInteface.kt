package com.weltario.sxchatapp.ui.fragments.web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.just.agentweb.WebViewClient
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.TokenUser
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import org.json.JSONObject

/** The page's bridge: the user's keys go only to a page on the site of [checkedUrl], the address the server checked. */
class AgentWebInteface(var context: Context, private val checkedUrl: String) {
    @Volatile
    private var pageUrl: String? = null

    /** Keeps the address of the page now shown, as each page starts. */
    val pageClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            pageUrl = url
            super.onPageStarted(view, url, favicon)
        }
    }

    private fun site(url: String?) = Uri.parse(url.orEmpty()).let { "${it.scheme}://${it.authority}" }

    @JavascriptInterface
    fun getUserInfo(): String {
        if (site(pageUrl) != site(checkedUrl)) return "{}"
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
