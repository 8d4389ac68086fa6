package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

/**
 * 金币商品，兼容 goodsId/goodId、goodsNum/goldNum、money/price 等字段名
 */
data class GoldGood(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName(value = "goodId", alternate = ["goodsId", "goods_id"])
    val goodId: String? = null,
    @SerializedName(value = "goldNum", alternate = ["gold_num", "coinNum", "coinCount", "goodsNum"])
    val goldNum: Int = 0,
    @SerializedName(value = "price", alternate = ["aPrice", "money", "rmb", "amount", "oPrice"])
    val price: Double = 0.0
)
