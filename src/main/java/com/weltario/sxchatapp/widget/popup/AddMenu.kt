/*
 * Shows a small menu anchored to another view with three rows, and each tap closes the menu before
 * it calls the matching method of the one MenuListener set through addListener. The base class
 * creates the binding and applies setPopUpOptions in its constructor. It wires the click handlers
 * only once the view has been created, so the listener can be attached at any time before a tap.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import com.weltario.sxchatapp.databinding.PopupMenuAddBinding
import com.weltario.sxchatapp.utils.safeClick
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class AddMenu(context: Context) : BaseAppPopUp<PopupMenuAddBinding>(context) {

	/**
	 * Null until addListener is called, and while it is null a tap only dismisses the menu.
	 */
	private var menuListener: MenuListener? = null

	override fun getViewBinding(): PopupMenuAddBinding {
		return PopupMenuAddBinding.inflate(LayoutInflater.from(context))
	}

	override fun initListener() {
		super.initListener()
		mBinding.rlAddFriend.safeClick {
			dismiss()
			menuListener?.addFriend()
		}
		mBinding.rlCreateGroup.safeClick {
			dismiss()
			menuListener?.createGroup()
		}
		mBinding.rlScan.safeClick {
			dismiss()
			menuListener?.scan()
		}
	}

	override fun setPopUpOptions() {
		super.setPopUpOptions()
		// The width is a fixed 150 dp converted to pixels for the current screen, and the menu
		// opens below the anchor, toward its end edge.
		setWidth(AutoSizeUtils.dp2px(context, 150f))
		setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.END or Gravity.BOTTOM)
	}

	override fun onCreateShowAnimation(): Animation {
		// Fades in while applying two scale configs, and the dismiss animation uses the opposite
		// pair so that it plays the show in reverse.
		return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).withScale(ScaleConfig.TOP_TO_BOTTOM)
			.withScale(ScaleConfig.RIGHT_TO_LEFT).toShow()
	}

	override fun onCreateDismissAnimation(): Animation {
		return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).withScale(ScaleConfig.BOTTOM_TO_TOP)
			.withScale(ScaleConfig.LEFT_TO_RIGHT).toDismiss()
	}

	fun addListener(listener: MenuListener) {
		// Replaces any earlier listener, because only one is kept.
		this.menuListener = listener
	}

	override fun initPopUpView() {
	}

	interface MenuListener {
		fun addFriend()
		fun createGroup()
		fun scan()
	}

	/**
	 * The base constructor checks this, so returning false means blur is never turned on for this
	 * menu.
	 */
	override fun isNeedBlur(): Boolean {
		return false
	}


}
