/*
 * Lets the user choose which add-friend sources are allowed through five switches, each mapped to
 * a fixed code from 1 to 5. bindData presets the switches from a list of codes. The confirm button
 * reads the switches back into a code list, picks the all or part description, and passes both
 * with an all-disabled flag to the callback from addSelectListener before it closes.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.LayoutInflater
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogAddTypeBinding
import com.weltario.sxchatapp.utils.safeClick

/**
 * 添加朋友权限
 */
class AddTypePopUp(context: Context) : BaseAppPopUp<DialogAddTypeBinding>(context) {

	/**
	 * Receives the checked codes, the description text and whether no switch is checked.
	 */
	private var mOnConfirmListener: ((List<Int>,String,Boolean) -> Unit)? = null
	private val allType: List<String> = listOf("1", "2", "3", "4", "5")

	override fun getViewBinding(): DialogAddTypeBinding {
		return DialogAddTypeBinding.inflate(LayoutInflater.from(context))
	}

	override fun initPopUpView() {
		super.initPopUpView()
	}


	override fun initListener() {
		super.initListener()
		mBinding.ivCancel.safeClick {
			dismiss()
		}
		mBinding.btnConfirm.safeClick {
			// Codes are appended in switch order, so the list is always ascending; for example, QR
			// code and phone checked gives [1, 4].
			val list = mutableListOf<Int>()
			if (mBinding.sivQrCode.getButtonChecked())list.add(1)
			if (mBinding.sivCard.getButtonChecked())list.add(2)
			if (mBinding.sivGroup.getButtonChecked())list.add(3)
			if (mBinding.sivPhone.getButtonChecked())list.add(4)
			if (mBinding.sivOther.getButtonChecked())list.add(5)

			// True only when no switch is checked, and in that case the description still uses the
			// partial text.
			val isDisableAll = list.isEmpty()
			// Only a count of exactly five selects the allow-all text, and any smaller count,
			// including zero, selects the partial one.
			val permissionDesc = if (list.size == 5){
				context.getString(R.string.str_allow_all)
			} else{
				context.getString(R.string.str_allow_part)
			}

			mOnConfirmListener?.invoke(list,permissionDesc,isDisableAll)
			dismiss()
		}

		mBinding.sivQrCode.setSwitchListener { _, isChecked -> mBinding.sivQrCode.setCheckedValue(isChecked) }
		mBinding.sivCard.setSwitchListener { _, isChecked -> mBinding.sivCard.setCheckedValue(isChecked) }
		mBinding.sivGroup.setSwitchListener { _, isChecked -> mBinding.sivGroup.setCheckedValue(isChecked) }
		mBinding.sivPhone.setSwitchListener { _, isChecked -> mBinding.sivPhone.setCheckedValue(isChecked) }
		mBinding.sivOther.setSwitchListener { _, isChecked -> mBinding.sivOther.setCheckedValue(isChecked) }
	}

	fun bindData(currentType:List<Int>){
		// An empty list leaves the switches as they are instead of unchecking them all.
		if (currentType.isNotEmpty()){
			mBinding.sivQrCode.setButtonChecked(currentType.contains(1))
			mBinding.sivCard.setButtonChecked(currentType.contains(2))
			mBinding.sivGroup.setButtonChecked(currentType.contains(3))
			mBinding.sivPhone.setButtonChecked(currentType.contains(4))
			mBinding.sivOther.setButtonChecked(currentType.contains(5))
		}
	}


	fun addSelectListener(onConfirm: (List<Int>,String,Boolean) -> Unit){
		mOnConfirmListener = onConfirm
	}

}
