/*
 * Shows a 150 dp popup beside its anchor's end edge with a single delete row. Tapping the row
 * dismisses the popup and then runs the callback given to bindData.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.weltario.sxchatapp.databinding.PopupCollectMoreBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow

class CollectMorePopUp(context: Context) : BaseAppPopUp<PopupCollectMoreBinding>(context) {

	override fun getViewBinding(): PopupCollectMoreBinding {
		val inflate = PopupCollectMoreBinding.inflate(LayoutInflater.from(context))
		return inflate
	}

	override fun setPopUpOptions() {
		super.setPopUpOptions()
		setWidth(AutoSizeUtils.dp2px(context, 150F))
		setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END)
	}

	private var onDelete: (() -> Unit)? = null

	override fun initListener() {
		super.initListener()
		mBinding.rlDelete.apply {
			setTriggerDelay(this, 600)
			setOnClickListener {
				// clickEnable gates the tap after setTriggerDelay set 600 on the row. If bindData
				// was never called, the tap only dismisses the popup.
				if (clickEnable(this)) {
					dismiss()
					onDelete?.invoke()
				}
			}
		}
	}

	fun bindData(onDelete: (() -> Unit)) {
		this.onDelete = onDelete
	}
}
