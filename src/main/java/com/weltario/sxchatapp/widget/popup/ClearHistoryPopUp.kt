/*
 * Shows a small popup beside its anchor's end edge with two actions, clear single and clear all,
 * each running a callback given to bindListener. Callbacks can be bound before or after
 * initListener runs, because each click reads its field when it fires. The clear-all row is hidden
 * for two channel code values. Show and dismiss use mirrored alpha-and-scale animations.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import com.weltario.sxchatapp.databinding.DialogClearHistoryBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.jolnChannelCode
import com.weltario.sxchatapp.utils.setTriggerDelay
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class ClearHistoryPopUp(context: Context) : BaseAppPopUp<DialogClearHistoryBinding>(context) {


	override fun getViewBinding(): DialogClearHistoryBinding {
		val inflate = DialogClearHistoryBinding.inflate(LayoutInflater.from(context))
		return inflate
	}

	override fun setPopUpOptions() {
		super.setPopUpOptions()
		setWidth(AutoSizeUtils.dp2px(context, 220F))
		setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END)
	}


	override fun initPopUpView() {
		super.initPopUpView()
		// For jolnChannelCode "5" or "6" the clear-all row is GONE, so only the single clear is
		// offered.
		if(jolnChannelCode == "5" || jolnChannelCode == "6"){
			mBinding.rlClearAll.visibility = View.GONE
		}
	}

	private var mClearListener: (() -> Unit)? = null
	private var mClearAllListener: (() -> Unit)? = null

	override fun initListener() {
		super.initListener()
		mBinding.rlClearSingle.apply {
			// The click acts only when clickEnable accepts this view, after setTriggerDelay gave
			// it 600. The popup is dismissed before the callback runs.
			setTriggerDelay(this, 600)
			setOnClickListener {
				if (clickEnable(this)) {
					dismiss()
					mClearListener?.invoke()
				}
			}
		}

		mBinding.rlClearAll.apply {
			setTriggerDelay(this, 600)
			setOnClickListener {
				if (clickEnable(this)) {
					dismiss()
					mClearAllListener?.invoke()
				}
			}
		}
	}

	fun bindListener(onClearSingle: () -> Unit, onClearAll: () -> Unit) {
		this.mClearListener = onClearSingle
		this.mClearAllListener = onClearAll
	}

	override fun onCreateShowAnimation(): Animation {
		// Fades in while scaling top-to-bottom and right-to-left; the dismiss animation reverses
		// both directions.
		return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN)
			.withScale(ScaleConfig.TOP_TO_BOTTOM).withScale(ScaleConfig.RIGHT_TO_LEFT).toShow()
	}

	override fun onCreateDismissAnimation(): Animation {
		return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT)
			.withScale(ScaleConfig.BOTTOM_TO_TOP).withScale(ScaleConfig.LEFT_TO_RIGHT).toDismiss()
	}
}
