package com.weltario.sxchatapp.bean

/**
 * 保留金用户记录列表返回
 * 兼容 data 字段或 list 字段两种形式
 */
data class GoldUserRecordsRBean(
    val count: Int = 0,
    val data: List<GoldUserRecord>? = null,
    val list: List<GoldUserRecord>? = null
) {
    /**
     * Prefers data over list even when data is empty; falls back to an empty list when both are
     * null.
     */
    fun getItems(): List<GoldUserRecord> = data ?: list ?: emptyList()
}
