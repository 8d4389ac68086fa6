/*
 * Shows a web page inside an AgentWeb view, but only after the view model's URL check accepts it,
 * with a toolbar whose right-hand tip opens a report page for that URL. The URL, title and tip
 * flag come from the fragment arguments in operateParams, initView builds the toolbar and the web
 * view, and initData runs the check and then loads or leaves. A page's file input reaches the
 * chrome client, which parks the WebView callback in fileCallback until goCallBack answers it with
 * picked images or videos, or with null. Pause, resume and destroy are passed on to AgentWeb
 * before the base class handles them.
 */
package com.weltario.sxchatapp.ui.fragments.web

import android.net.Uri
import android.text.TextUtils
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.luck.picture.lib.entity.LocalMedia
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
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.Date

class Web2Fragment : BaseFragment<FragmentWebBinding>() {

    companion object {
        const val key_url = "url"
        const val key_title = "title"
    }

    /**
     * Assigned in the init block during construction, so it already exists when initWebView hands
     * it to AgentWeb.
     */
    val mWebChrome: WebChromeClient

    private val viewModel : CommonViewModel by viewModels()
    var mAgentWeb: AgentWeb? = null

    var mLoadUrl = ""
    private var mWebTitle = ""
    /**
     * Nullable, but getBoolean in operateParams defaults to true and initView falls back to true
     * as well, so the tip shows unless the argument says false.
     */
    private var isShowRightTip: Boolean? = true

    /**
     * The pending chooser callback from the page; goCallBack answers it once and clears it so the
     * next file input starts fresh.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    override fun getViewBinding(): FragmentWebBinding {
        return FragmentWebBinding.inflate(layoutInflater)
    }
    override fun operateParams() {
        super.operateParams()
        // Without arguments the URL and title stay empty.
        arguments?.let { bundle ->
            mLoadUrl = bundle.getString(key_url, "")
            mWebTitle = bundle.getString(key_title, "")
            isShowRightTip = bundle.getBoolean("isShowRightTip", true)
        }
    }
    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, mWebTitle,
            rightTip = "举报", isShowRightTip = isShowRightTip ?: true, bgColor = R.color.transparent)
        mBinding.toolbar.tvRight.apply {
            setTriggerDelay(600L)
            setOnClickListener {
                if (clickEnable()) {
                    // Passes the loaded URL so the report refers to this page.
                    ReportFragment.toReportPage(findNavController(), 3, "", mLoadUrl)
                }
            }
        }

        initWebView()
    }
    override fun initData() {
        super.initData()

        LogUtils.d("webUrl===>22-"+ mLoadUrl)
        //先判断是不是授权的url
        lifecycleScope.launch {
            // The result can be neither success nor failure, and then neither branch runs: nothing
            // is loaded and the screen stays open.
            val urlCheck = viewModel.urlCheck(mLoadUrl)
            if (urlCheck.success){
                val webUrl = mLoadUrl + "?t=" + Date().time
                LogUtils.d("webUrl===>$webUrl")
                mAgentWeb?.urlLoader?.loadUrl(webUrl)
            }else if (urlCheck.failure){
                //不是授权的url
                urlCheck.message?.let { showToast(it) }
                // A rejected URL closes this screen after showing the server's message, if any.
                findNavController().popBackStack()
            }
        }
    }

    private fun initWebView() {
        // One bridge object, built with the page URL, serves both as the WebViewClient and as the
        // JavaScript object added below.
        val bridge = AgentWebInteface(requireContext(), mLoadUrl)
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills the binding's root.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                mBinding.root,
                LinearLayout.LayoutParams(-1, -1)
            )
            .useDefaultIndicator()
            .setWebChromeClient(mWebChrome)
            .setWebViewClient(bridge.pageClient)
            .createAgentWeb()
            .ready()
            .get()

        mAgentWeb?.webCreator?.webView?.apply {
            // Pages see the default user agent with an app suffix appended.
            settings.userAgentString = settings.userAgentString + ";chaingram_android/1.2.1"
            settings.apply {
                allowFileAccess = true
                javaScriptCanOpenWindowsAutomatically = true
                loadsImagesAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }

        // Page scripts reach the bridge as window.AndroidWebView.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject(
            "AndroidWebView",
            bridge
        )
    }

    init {
        mWebChrome = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?
            ): Boolean {
                // Returning true tells WebView that this code will answer filePathCallback itself.
                fileCallback = filePathCallback
                openSystemFileChooser(fileChooserParams)
                return true
            }

        }
    }

    private fun openSystemFileChooser(fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?) {
        fileChooserParams?.let {
            val mode = it.mode
            val acceptTypes = it.acceptTypes
            // Other types have no picker here: the page's file input is answered with nothing.
            if (acceptTypes.isNullOrEmpty() || TextUtils.isEmpty(acceptTypes[0]) || acceptTypes.size != 1) {
                goCallBack(emptyList())
                return
            }
            val type = acceptTypes[0]
            if (type == "image/*") {
                // The image and video calls differ only in the third argument, 1 here and 2 below;
                // the chosen media come back through goCallBack.
                PictureHelper.openThumbAll(this, false, 1, 9, 1, 1, 1,
                    onChosen = {r -> goCallBack(r)})
            }else if (type == "video/*"){
                PictureHelper.openThumbAll(this, false, 2, 9, 1, 1, 1,
                    onChosen = {r -> goCallBack(r)})
            } else {
                goCallBack(emptyList())
            }
        }

    }

    private fun goCallBack(localMedias: List<LocalMedia>) {
        if (localMedias.isNotEmpty()){
            val uris = localMedias.map {
                Uri.fromFile(File(it.path))
            }.toTypedArray()
            fileCallback?.onReceiveValue(uris)
            fileCallback = null
        }else{
            // WebView treats a null value as a cancelled choice, which also ends an empty pick.
            fileCallback?.onReceiveValue(null)
            fileCallback = null
        }
    }


    override fun onPause() {
        // AgentWeb is paused before the fragment's own onPause, and in onResume and onDestroy its
        // call likewise comes first.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mAgentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    @Throws(JSONException::class)
    fun getUserInfo(): String {
        val instance = UserSp.getInstance(context)
        val uid: String = instance.getUserId("")
        val instance1 = CoreManager.getInstance(BaseApplication.context).config
        val tokenUser = TokenUser(instance.getAccessToken(""), uid,
            instance1.ossDownloadUrl,
            instance.httpKey,"zh",
            "", instance1.uploadType, "YOUR_KEY_HERE" )
        val gson = Gson()
        val s: String = gson.toJson(tokenUser)

        val url = JSONObject(s)

        return url.toString()
    }

}
