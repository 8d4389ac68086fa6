/*
 * Lets the user pick a payment method for a given amount. showDialog stores the amount and the
 * goPay callback and then shows the popup. onCreate binds the layout, uses the app config to
 * decide which methods appear, and keeps the two checkboxes mutually exclusive. Tapping pay passes
 * the current payType to goPay without dismissing, so closing afterwards is up to the caller.
 * payMoney has to be set before onCreate, because the amount text is read there.
 */
package com.weltario.sxchatapp.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.DialogChoosePayBinding
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.utils.getAppColor
import com.weltario.sxchatapp.utils.roundDci2

class PayChooseDialog(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_choose_pay

    private val xPopup = XPopup.Builder(context)
        .navigationBarColor(context.getAppColor(R.color.transparent))
        .enableDrag(false)
        .isDestroyOnDismiss(true)

    lateinit var viewBinding: DialogChoosePayBinding

    var payType: Int = 1// 1、支付宝  2、微信
    var payMoney: Double = 0.0
    var goPay: ((type: Int) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        viewBinding = DialogChoosePayBinding.bind(popupImplView)

        viewBinding.sbCancel.setOnClickListener {
            dismiss()
        }

        val config = CoreManager.getInstance(context).config
        viewBinding.llAlipay.isVisible = config.enableAliPay == 1
        viewBinding.llWechat.isVisible = config.enableWxPay == 1

        // If Alipay is disabled, the default switches to WeChat (2). When both are disabled, the
        // pay button is hidden in the next step as well.
        if (config.enableAliPay != 1) {
            payType = 2
            viewBinding.cbWechat.isChecked = true
        }

        if (config.enableAliPay != 1 && config.enableWxPay != 1) {
            viewBinding.sbPay.isGone = true
        }

        viewBinding.tvMoney.text = "${roundDci2(payMoney)}"

        // The listeners call each other. For example, checking cbAli sets payType 1 and unchecks
        // cbWechat. cbWechat's listener then sets payType 1 and re-checks cbAli, which is already
        // checked, so nothing more fires and payType ends at 1.
        viewBinding.cbAli.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                payType = 1
                viewBinding.cbWechat.setChecked(false)
            } else {
                payType = 2
                viewBinding.cbWechat.setChecked(true)
            }
        }

        viewBinding.cbWechat.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                payType = 2
                viewBinding.cbAli.setChecked(false)
            } else {
                payType = 1
                viewBinding.cbAli.setChecked(true)
            }
        }

        viewBinding.sbPay.setOnClickListener {
            goPay?.invoke(payType)
        }
    }

    fun showDialog(
        payMoney: Double,
        goPay: ((type: Int) -> Unit)? = null
    ): PayChooseDialog {
        this.goPay = goPay
        this.payMoney = payMoney

        xPopup.asCustom(this).show()
        return this
    }

}
