/*
 * Shows a site-wide announcement in a centered XPopup. showDialog saves the notice and an optional
 * dismiss callback, turns off back-press and outside-touch dismissal, and then shows the popup.
 * Because notice is lateinit, it must be set before onCreate reads it. onCreate renders the
 * content and wires two dismissal paths, the button and the popup callback, to the same listener.
 */
package com.weltario.sxchatapp.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.util.XPopupUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.AllStationsNotice
import com.weltario.sxchatapp.utils.OnDialogDismissCallback
import com.weltario.sxchatapp.utils.getAppColor

/** 全站公告弹窗 */
class NoticeDialog(context: Context) : CenterPopupView(context) {

    lateinit var notice: AllStationsNotice
    private val xPopup = XPopup.Builder(context)
        .navigationBarColor(context.getAppColor(R.color.transparent))
        .enableDrag(false)
        .isDestroyOnDismiss(true)
    private var dismissCallback: OnDialogDismissCallback? = null

    override fun getImplLayoutId() = R.layout.dialog_notice

    fun showDialog(data: AllStationsNotice, dismissCallback: OnDialogDismissCallback?) {
        this.dismissCallback = dismissCallback
        notice = data
        xPopup.dismissOnBackPressed(false).dismissOnTouchOutside(false)
        xPopup.asCustom(this).show()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvNotice).apply {
            text = noticeContentAsCharSequence(notice.content)
        }

        findViewById<TextView>(R.id.btnIKnow).setOnClickListener {
            dismiss()
            dismissCallback?.onDismiss()
            // Clearing the callback after its first use stops the later popup onDismiss from
            // firing it a second time.
            dismissCallback = null
        }

        xPopup.setPopupCallback(object : SimpleCallback() {
            override fun onDismiss(popupView: BasePopupView) {
                super.onDismiss(popupView)
                dismissCallback?.onDismiss()
                dismissCallback = null
            }
        })
    }

    /** 内容含 HTML 标签时按 HTML 解析显示；纯文本去掉首尾空白后原样显示 */
    private fun noticeContentAsCharSequence(raw: String): CharSequence {
        val trimmed = raw.trim()
        // The only HTML check is that both characters appear somewhere, so plain text like "a < b
        // > c" also goes through the HTML parser.
        return if (trimmed.contains("<") && trimmed.contains(">")) {
            HtmlCompat.fromHtml(trimmed, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            trimmed
        }
    }

    /**
     * The maximum width is the full app width, so the notice can span the screen.
     */
    override fun getMaxWidth(): Int = XPopupUtils.getAppWidth(context)
}
