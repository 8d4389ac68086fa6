/*
 * Shows a 220 dp menu beside an anchor view with two rows, remark and delete, and passes a tap on
 * either row to a callback set through bindListener. Each row ignores repeat taps within 600 ms. A
 * tap closes the popup before its callback runs. The show and dismiss animations mirror each
 * other.
 */
package com.weltario.sxchatapp.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import com.weltario.sxchatapp.databinding.PopupMoreUserInfoBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class MoreUserInfoPopUp(
    context: Context
): BaseAppPopUp<PopupMoreUserInfoBinding>(context) {

    /**
     * Both callbacks stay null until bindListener runs, so a tap before then only dismisses the
     * popup.
     */
    private var mRemarkListener: (() -> Unit)? = null
    private var mDeleteListener: (() -> Unit)? = null

    override fun getViewBinding(): PopupMoreUserInfoBinding {
       return PopupMoreUserInfoBinding.inflate(LayoutInflater.from(context))
    }

    override fun initPopUpView() {
        super.initPopUpView()
    }

    override fun setPopUpOptions() {
        super.setPopUpOptions()

        // The 220 value is in dp and is converted to pixels for the current screen density.
        setWidth(AutoSizeUtils.dp2px(context, 220f))

        // Places the popup beside the anchor on its end side rather than above or below it.
        setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END)
    }

    override fun initListener() {
        super.initListener()

        // 防抖点击：间隔 600ms 内的重复点击被忽略
        val rlRemark = mBinding.rlRemark
        rlRemark.setTriggerDelay(600L)
        rlRemark.setOnClickListener {
            // clickEnable is checked when the tap happens, so two taps 300 ms apart produce one
            // dismiss and one callback.
            if (rlRemark.clickEnable()) {
                // The popup is already closing when the callback runs.
                dismiss()

                mRemarkListener?.invoke()
            }
        }

        val rlDelete = mBinding.rlDelete
        rlDelete.setTriggerDelay(600L)
        rlDelete.setOnClickListener {
            if (rlDelete.clickEnable()) {
                dismiss()

                mDeleteListener?.invoke()
            }
        }

    }

    /**
     * 绑定监听事件
     */
    fun bindListener(
        onRemark: () -> Unit,
        onDelete: () -> Unit
    ) {
        // A later call replaces both callbacks, and the row listeners read these fields only when
        // a tap happens.
        mRemarkListener = onRemark
        mDeleteListener = onDelete
    }

    /**
     * Fades in while scaling out from the top and from the right, so the menu seems to grow from
     * its top-end corner.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper
            .asAnimation()
            .withAlpha(AlphaConfig.IN)
            .withScale(ScaleConfig.TOP_TO_BOTTOM)
            .withScale(ScaleConfig.RIGHT_TO_LEFT)
            .toShow()
    }

    /**
     * Runs the show animation in reverse, fading out while shrinking back toward the top and
     * right.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper
            .asAnimation()
            .withAlpha(AlphaConfig.OUT)
            .withScale(ScaleConfig.BOTTOM_TO_TOP)
            .withScale(ScaleConfig.LEFT_TO_RIGHT)
            .toDismiss()
    }
}
