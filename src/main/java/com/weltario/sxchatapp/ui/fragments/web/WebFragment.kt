/*
 * Hosts a web page in an AgentWeb view after the URL it was given passes a server check, and
 * answers the page's file inputs from the app's media picker. Arguments give the URL, title and
 * right-button flag; initView sets up the toolbar and its report popup; initData checks the URL
 * and then builds the web view or leaves the screen. The chrome client keeps the page's file
 * callback in fileCallback until goCallBack delivers the picked files or null and clears it.
 * Pause, resume and destroy are forwarded to the web view's lifecycle, and getUserInfo serializes
 * stored session and config values to JSON.
 */
package com.weltario.sxchatapp.ui.fragments.web

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebChromeClient.FileChooserParams
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.AppConfig
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.TokenUser
import com.weltario.sxchatapp.databinding.FragmentWebBinding
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Describe: H5详情
 */
@SuppressLint("SetJavaScriptEnabled")
class WebFragment : BaseFragment<FragmentWebBinding>() {

    /**
     * Argument keys read in operateParams; the right-button flag uses the literal key
     * "isShowRightTip" instead.
     */
    companion object {
        const val key_title = "title"
        const val key_url = "url"
    }

    private var mLoadUrl = ""
    private var mWebTitle = ""
    /**
     * Nullable, so the toolbar call falls back to true when it is null.
     */
    private var isShowRightTip:Boolean? = true

    override fun getViewBinding(): FragmentWebBinding = FragmentWebBinding.inflate(layoutInflater)
    private val viewModel: CommonViewModel by viewModels()
    var mAgentWeb: AgentWeb? = null
    var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Missing arguments leave the empty-string and true defaults in place.
     */
    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            mLoadUrl = it.getString(key_url, "")
            mWebTitle = it.getString(key_title, "")
            isShowRightTip = it!!.getBoolean("isShowRightTip",true)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        // The right icon is shown unless the caller passed false for isShowRightTip.
        setToolBarStyle(
            mBinding.toolbar.root,
            mWebTitle,
            bgColor = R.color.transparent,
            isShowRightIv = isShowRightTip ?: true,
            rightRes = R.drawable.ic_chat_more
        )
        //右边的按钮
        mBinding.toolbar.ivRight.run {
            // Repeated taps within 600 ms are ignored through clickEnable, so only one popup opens
            // per burst.
            setTriggerDelay(this, 600L)
            setOnClickListener {
                if (clickEnable()) {
                    //举报
                    showPop()
                }
            }
        }
    }

    /**
     * The list has a single entry, so any selection opens the report page with type 3 and the
     * current URL as its subject.
     */
    private fun showPop() {
        XPopup.Builder(requireContext()) // 设置XPopup的显示类型
            .atView(mBinding.toolbar.ivRight)
            .asAttachList(
                arrayOf("举报"), null
            ) { position: Int, text: String? ->
                ReportFragment.toReportPage(findNavController(), 3, "", mLoadUrl)
            }
            .show()
    }

    override fun initData() {
        super.initData()
        LogUtils.d("webUrl===>22-$mLoadUrl")
        lifecycleScope.launch {
            val resource = viewModel.urlCheck(mLoadUrl)
            // If neither flag is set, nothing happens and the web view is never built.
            if (resource.success || resource.failure) {
                if (resource.success) {
                    initWebView()
                } else {
                    val message = resource.message
                    if (message != null) {
                        showToast(message)
                    }
                    // A rejected URL closes this screen, after a toast when the server sent a
                    // message.
                    findNavController().popBackStack()
                }
            }
        }
    }

    private fun initWebView() {
        var timestamp = Date().time
        val chromeClient: WebChromeClient = mWebChrome
        val webUrl = "$mLoadUrl?t=$timestamp"
        LogUtils.d("webUrl===>$webUrl")
        val bridge = AgentWebInteface(requireContext(), mLoadUrl)
        // Fills the binding's root with a full-size web view; bridge.pageClient handles page
        // navigation.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(mBinding.root as ViewGroup, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()    // 使用默认进度条
            .setWebChromeClient(chromeClient)
            .setWebViewClient(bridge.pageClient)
            .createAgentWeb()
            .ready()
            .go(webUrl)
        // Appends an app marker to the existing user agent so pages can detect this client.
        mAgentWeb?.webCreator?.webView?.settings?.userAgentString = mAgentWeb?.webCreator?.webView?.settings?.userAgentString + ";chaingram_android/1.2.1"

        mAgentWeb?.webCreator?.webView?.settings?.allowFileAccess = true
        mAgentWeb?.webCreator?.webView?.settings?.javaScriptCanOpenWindowsAutomatically = true
        mAgentWeb?.webCreator?.webView?.settings?.loadsImagesAutomatically = true
        mAgentWeb?.webCreator?.webView?.settings?.javaScriptEnabled = true
        mAgentWeb?.webCreator?.webView?.settings?.domStorageEnabled = true
        // HTTPS pages are blocked from loading HTTP subresources.
        mAgentWeb?.webCreator?.webView?.settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Exposes the bridge to page scripts as window.AndroidWebView.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("AndroidWebView", bridge)
    }

    val mWebChrome: WebChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            // Kept until goCallBack answers it; WebView waits on this callback before the input
            // can open a chooser again.
            fileCallback = filePathCallback
            openSystemFileChooser(fileChooserParams)
            // Returning true tells WebView the app will answer the callback itself.
            return true
        }
    }

    private fun openSystemFileChooser(fileChooserParams: FileChooserParams?) {
        fileChooserParams?.let {
            val mode = fileChooserParams.mode
            val acceptTypes = fileChooserParams.acceptTypes
            if (acceptTypes != null &&
                acceptTypes.isNotEmpty() && !TextUtils.isEmpty(acceptTypes[0]) &&
                acceptTypes.size == 1) {
                // 1: images, 2: videos
                if (acceptTypes[0] == "image/*") {
                    PictureHelper.openThumbAll(this,false,1,9,1,1,1) {
                        goCallBack(it)
                    }
                } else if (acceptTypes[0] == "video/*") {
                    PictureHelper.openThumbAll(this,false,2,9,1,1,1) {
                        goCallBack(it)
                    }
                } else {
                    goCallBack(emptyList())
                }
            } else {
                // Other types have no picker here: the page's file input is answered with nothing.
                goCallBack(emptyList())
            }
        }
    }

    /**
     * Answers the pending chooser exactly once: picked items become file URIs, an empty list sends
     * null, which WebView treats as cancelled.
     */
    private fun goCallBack(localMedia: List<LocalMedia>) {
        if (localMedia.isNotEmpty()) {
            val uris = ArrayList<Uri>(localMedia.size)
            localMedia.forEach { item ->
                uris.add(Uri.fromFile(File(item.path)))
            }
            fileCallback?.onReceiveValue(uris.toTypedArray())
            // Clearing the field stops a late picker result from answering a chooser that has
            // already been answered.
            fileCallback = null
        } else {
            fileCallback?.onReceiveValue(null)
            fileCallback = null
        }
    }

    /**
     * The web view is paused before the fragment itself pauses.
     */
    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    //返回用户信息
    fun getUserInfo(): String {
        // Throws if UserSp.getInstance returns null, because of the non-null assertion.
        val instance = UserSp.getInstance(context)
        val token: String = instance!!.getAccessToken("")
        val userId: String = instance.getUserId("")
        val httpKey: String = instance.httpKey
        // Upload settings come from the shared IM configuration, not from the user store.
        val config: AppConfig = CoreManager.getInstance(BaseApplication.context).config
        val ossDownloadUrl = config.ossDownloadUrl
        val uploadType = config.uploadType

        val mLanguageCode = "zh"
        val adminId = ""


        val functionKey = "YOUR_FUNCTION_KEY"


        val tokenUser = TokenUser(
            token,
            userId,
            ossDownloadUrl,
            httpKey,
            mLanguageCode,
            adminId,
            uploadType,
            functionKey
        )
        // Gson serializes TokenUser; the JSONObject round-trip returns that same data as a compact
        // JSON string.
        val gson = Gson()
        val tokenUserJson = gson.toJson(tokenUser)
        val jsonObject = JSONObject(tokenUserJson)

        return jsonObject.toString()
    }

    /**
     * Releases the web view before the fragment is destroyed.
     */
    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }


}
