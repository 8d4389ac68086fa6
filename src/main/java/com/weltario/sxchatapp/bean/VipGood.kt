package com.weltario.sxchatapp.bean

/**
 * isSelect is the only mutable field; it defaults to false but may be null.
 */
data class VipGood(
    val aPrice: Double, //支付金额
    val clientType: Int, //0:全客户端，1:安卓客户端，2:苹果客户端
    val describe: String, //描述信息
    val discount: String, //折扣范围(如果填，必须小于1)
    val goodId: String, //商品编码
    val goodsName: String, //商品名称
    val goodsNum: Int, //面值
    val id: String, //唯一标识，新增为空
    val oPrice: Double, //原价
    val status: Int, //状态1有效0无效
    val type: Int, //2:VIP，1：币充值，3:房间彩礼
    val timeType: Int, //时间类型:0:天，1：月
    var isSelect:Boolean? = false
) {
    /** The same flag as isSelect, for the callers that set it under this name. */
    var select: Boolean
        get() = isSelect == true
        set(value) { isSelect = value }
}
