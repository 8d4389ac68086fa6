/*
 * Shows a create-group form with name and description fields, and hands both trimmed values to a
 * callback once neither is blank. The caller registers the callback with bindData before showing.
 * initListener wires the close icon and the confirm button, and initPopUpView sets how the host
 * window reacts to the soft keyboard.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.PopupCreateGroupBinding
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue

class CreateGroupPopup(context: Context) : BaseAppPopUp<PopupCreateGroupBinding>(context) {
    /**
     * Receives (name, description) and stays null until bindData is called; without it, a valid
     * confirm only closes the popup.
     */
    private var mOnConfirm: ((String, String) -> Unit)? = null

    override fun getViewBinding(): PopupCreateGroupBinding {
        return PopupCreateGroupBinding.inflate(LayoutInflater.from(context))
    }

    override fun setPopUpOptions() {
        super.setPopUpOptions()
    }

    override fun initListener() {
        super.initListener()
        mBinding.ivClose.safeClick { this@CreateGroupPopup.dismiss() }
        mBinding.btnConfirm.safeClick {
            // Fields are checked in order, so with both blank only the name prompt appears; text
            // made only of spaces counts as blank because it is trimmed first.
            if (mBinding.etGroupName.text.toString().trim().isEmpty()) {
                showToast(toStringValue(R.string.str_input_pls) + toStringValue(R.string.str_popup_group_name))
                return@safeClick
            }
            if (mBinding.etGroupDesc.text.toString().trim().isEmpty()) {
                showToast(toStringValue(R.string.str_input_pls) + toStringValue(R.string.str_popup_group_desc))
                return@safeClick
            }
            mOnConfirm?.invoke(
                mBinding.etGroupName.text.toString().trim(),
                mBinding.etGroupDesc.text.toString().trim()
            )
            dismiss()
        }
    }

    fun bindData(onConfirm: ((String, String) -> Unit)) {
        this.mOnConfirm = onConfirm
    }

    override fun initPopUpView() {
        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED)
        // Adjust-resize lets the host window shrink when the keyboard opens, so the input fields
        // are not hidden behind it.
        context.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


}
