/*
 * Shows a centered upgrade prompt with the version number and content text, and opens an app store
 * page when the user confirms. Callers go through showDialog, which stores the bean, download URL,
 * launcher and force flag before building and showing the popup. onCreate then reads those fields,
 * so appUpgradeBean must be set first or the lateinit access throws. A separate download path
 * through DownloadInstaller pushes progress into the bar and percentage text and closes the dialog
 * when the download completes or installation starts.
 */
package com.weltario.sxchatapp.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.anylife.downloadinstaller.DownloadInstaller
import com.anylife.downloadinstaller.DownloadProgressCallBack
import com.blankj.utilcode.util.ToastUtils
import com.dylanc.activityresult.launcher.StartActivityLauncher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.XPopupUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.AppUpgradeBean
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.getAppColor
import com.weltario.sxchatapp.utils.setTriggerDelay

class AppUpgradeDialog(context: Context) : CenterPopupView(context) {
    var cancelTv: TextView? = null
    var confirmTv: TextView? = null
    var llP: RelativeLayout? = null
    var mProgressPar:ProgressBar? = null
    var tvProgressPar:TextView? = null
    /**
     * One builder per dialog, configured here and finished in showDialog; isDestroyOnDismiss means
     * the popup is torn down once dismissed.
     */
    private val xPopup = XPopup.Builder(context)
        .navigationBarColor(context.getAppColor(R.color.transparent))
        .enableDrag(false)
        .isDestroyOnDismiss(true)
    private var onConfirmListener: OnConfirmListener? = null
    private lateinit var appUpgradeBean: AppUpgradeBean
    var apkUrl = ""
    private var startActivityLauncher : StartActivityLauncher? = null

    /**
     * When true, onCreate hides the cancel button, and since showDialog already ignores back
     * presses and outside touches, the user has no way to close the prompt.
     */
    private var needForceUpdate:Boolean = false


    /**
     * Builds an installer for the current apkUrl and launcher, so updateProgress or showDialog
     * must have set them before this runs.
     */
    private fun goUpdate() {
        val installer = DownloadInstaller(
            context,
            apkUrl,
            startActivityLauncher,
            true,
            object : DownloadProgressCallBack {
                override fun downloadProgress(progress: Int) {
                    (context as Activity).runOnUiThread {
                        mProgressPar?.progress = progress
                        tvProgressPar?.text = "$progress%"
                        // For example, progress 100 fills the bar, shows "100%" and dismisses the
                        // dialog.
                        if (progress == 100){
                            dismiss()
                        }
                    }
                }
                override fun downloadException(e: Exception) {
                    Log.e("DownloadException" , "DownloadException:$e")
                }

                override fun onInstallStart() {
                    dismiss()
                }
            }
        )

        installer.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.home_dialog_app_upgrade_layout
    }

    override fun onCreate() {
        super.onCreate()
        val versionTv = findViewById<TextView>(R.id.home_upgrade_version_tv)
        cancelTv = findViewById(R.id.home_app_upgrade_cancel_tv)
        cancelTv?.let {
            // The 600 ms trigger delay together with the clickEnable check drops rapid repeat
            // taps, so a double tap dismisses only once.
            it.setTriggerDelay(600L)
            it.setOnClickListener { view ->
                if (view.clickEnable()) {
                    dismiss()
                }
            }
        }
        confirmTv = findViewById(R.id.home_app_upgrade_confirm_tv)
        confirmTv?.let {
            it.setTriggerDelay(600L)
            it.setOnClickListener { view ->
                if (view.clickEnable()) {
                    // Prefers the application context; toMarket adds FLAG_ACTIVITY_NEW_TASK, so
                    // starting from a non-Activity context works.
                    toMarket(BaseApplication.getContext() ?: context)
                }
            }

        }
        llP = findViewById(R.id.ll_progressbar)
        val contentTv = findViewById<TextView>(R.id.home_app_upgrade_content_tv)
        contentTv.text = appUpgradeBean.zhContent
        versionTv.text = appUpgradeBean.versionNo
        if (needForceUpdate) {
            cancelTv?.visibility = View.GONE
        }
        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView?) {
                super.onDismiss(popupView)
                onConfirmListener = null
            }
        })
        tvProgressPar = findViewById(R.id.tv_progress)
        mProgressPar = findViewById(R.id.progress)

    }

    /**
     * Only replaces the URL and launcher used by the next goUpdate call; it starts nothing itself.
     */
    fun updateProgress(apkUrl:String , startActivityLauncher: StartActivityLauncher) {
        this.apkUrl = apkUrl
        this.startActivityLauncher = startActivityLauncher
    }

    fun showDialog(
        data: AppUpgradeBean,
        apkUrl: String,
        startActivityLauncher: StartActivityLauncher,
        needForceUpdate: Boolean = false,
    ) {
        appUpgradeBean = data
        this.apkUrl = apkUrl
        this.startActivityLauncher = startActivityLauncher
        this.needForceUpdate = needForceUpdate

        // Back presses and outside touches are ignored on every showing, whatever needForceUpdate
        // is.
        xPopup.dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
            .show()
    }

    fun toMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Tries the market details URI first; if no activity handles it, shows a toast and opens a
        // web page for the same package name instead.
        try {
            intent.data = Uri.parse("market://details?id=${context.packageName}")
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort("未检测到应用宝")
            intent.data = Uri.parse("https://sj.qq.com/myapp/detail.htm?apkName=${context.packageName}")
            context.startActivity(intent)
        }
    }

    override fun getMaxWidth(): Int {
        // Lets the popup span the full app width rather than the library's default maximum.
        return XPopupUtils.getAppWidth(context)
    }
}
