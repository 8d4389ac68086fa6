package com.weltario.sxchatapp.wxapi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weltario.sxchatapp.R

/**
 * The page a WeChat payment returns to: it passes the result code (0 paid) and text on to
 * WechatPayTools and closes.
 */
class WXPayEntryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wechat_pay_result)
        WechatPayTools.onPayResult(intent.getIntExtra(EXTRA_ERR_CODE, ERR_UNPAID), intent.getStringExtra(EXTRA_ERR_STR))
        finish()
    }

    companion object {
        const val EXTRA_ERR_CODE = "errCode"
        const val EXTRA_ERR_STR = "errStr"
        const val ERR_UNPAID = -2
    }
}
