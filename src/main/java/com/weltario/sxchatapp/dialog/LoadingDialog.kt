/*
 * Wraps a platform Dialog around an inflated loading layout whose spinner animates while the
 * dialog is shown. The view is inflated at construction, but the Dialog itself is built lazily on
 * first use. show() and hide() drive the animation and the dialog together, and print any
 * exception instead of throwing it.
 */
package com.weltario.sxchatapp.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.widget.LoadingView
import kotlin.LazyThreadSafetyMode

class LoadingDialog(
    context: Context,
    msg: String?,
    val cancelAble: Boolean = true
) {
    private val contentView = LayoutInflater.from(context).inflate(R.layout.utils_loading_dialog_view, null)
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so these views must be touched from one thread
     * only.
     */
    private val loadingView : LoadingView by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById(R.id.lv_circularring)
    }
    private val loadingText : TextView by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById(R.id.loading_text)
    }

    private val dialog : Dialog by lazy(LazyThreadSafetyMode.NONE) {
        val layoutView =contentView.findViewById<LinearLayout>(R.id.dialog_view)
        // 设置加载信息
        loadingText.text = msg
        Dialog(context, R.style.utils_public_loading_dialog).also{
            it.setContentView(layoutView, LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT))
            it.setCancelable(cancelAble)
            it.setCanceledOnTouchOutside(cancelAble)
        }
    }

    fun setText(msg: String?) :LoadingDialog{
        // A null message leaves the current text as it is.
        msg ?: return this
        runCatching {
            loadingText.text = msg
        }
        return this
    }

    fun show(){
        try {
            dialog.show()
            loadingView.startAnim()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    fun hide(){
        try {
            // Calling hide before show still builds the Dialog through the lazy delegate, then
            // dismisses it.
            loadingView.stopAnim()
            dialog.dismiss()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
