package com.weltario.sxchatapp.bean

/** The result map of an Alipay payment: resultStatus "9000" is paid; result is the result text. */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val result: String? = rawResult?.get("result")
}
