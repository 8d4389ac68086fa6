/*
 * A centered confirm/cancel popup built on a view-binding popup base class. showAndBindData stores
 * both callbacks, fills the title and content text, and then shows the popup. Each button
 * dismisses the popup before running its stored callback. Outside touches neither pass through nor
 * dismiss it, so the user has to pick a button to close it.
 */
package com.weltario.sxchatapp.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.weltario.sxchatapp.databinding.DialogNormalBinding
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.widget.popup.BaseAppPopUp
import me.jessyan.autosize.utils.AutoSizeUtils

class NormalDialog(context: Context) : BaseAppPopUp<DialogNormalBinding>(context) {

    companion object {
        fun build(context: Context): NormalDialog {
            return NormalDialog(context)
        }
    }

    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun getViewBinding(): DialogNormalBinding {
        return DialogNormalBinding.inflate(LayoutInflater.from(context))
    }

    override fun setPopUpOptions()
    {
        super.setPopUpOptions()
        // Caps the width at 270 dp, converted to pixels for the current screen.
        setMaxWidth(AutoSizeUtils.dp2px(context, 270f))
        setOutSideTouchable(false)
        setOutSideDismiss(false)
    }

    override fun setPopUpGravityOnWindow(): Int {
        return Gravity.CENTER
    }

    override fun initListener() {
        super.initListener()
        mBinding.btnConfirm.safeClick {
            dismiss()
            // The callback runs after dismissal; a null onCancel makes Cancel simply close the
            // popup.
            onConfirm?.invoke()
        }

        mBinding.btnCancel.safeClick {
            dismiss()
            onCancel?.invoke()
        }
    }

    fun showAndBindData(
        title: String? = "操作确认",
        content: String = "",
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)?
    )
    {
        this.onCancel = onCancel
        this.onConfirm = onConfirm
        mBinding.tvDialogTitle.text = title
        mBinding.tvDialogContent.text = content
        showPopupWindow()
    }
}
