package com.weltario.sxchatapp.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils

/**
 * WeChat payment. WeChat is a billing service this build cannot reach: the pay request is not
 * sent, and the order comes back unpaid through WXPayEntryActivity, the page WeChat returns to,
 * which reports the result to the listener of the pending payment.
 */
object WechatPayTools {
    private var pending: OnSuccessAndErrorListener? = null

    @JvmStatic
    fun doWXPay(context: Context, appId: String?, payJson: String, listener: OnSuccessAndErrorListener) {
        val order = runCatching { GsonUtils.fromJson(payJson, WechatPayModel::class.java) }.getOrNull()
        if (appId.isNullOrEmpty() || order?.prepayid.isNullOrEmpty()) {
            listener.onError("支付参数错误")
            return
        }
        pending = listener
        val intent = Intent(context, WXPayEntryActivity::class.java)
            .putExtra(WXPayEntryActivity.EXTRA_ERR_CODE, WXPayEntryActivity.ERR_UNPAID)
            .putExtra(WXPayEntryActivity.EXTRA_ERR_STR, "微信支付不可用，订单未支付")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Hands a payment result to the pending listener once; code 0 is paid. */
    internal fun onPayResult(errCode: Int, errStr: String?) {
        val listener = pending ?: return
        pending = null
        if (errCode == 0) listener.onSuccess(errStr ?: "") else listener.onError(errStr ?: "支付失败")
    }
}
