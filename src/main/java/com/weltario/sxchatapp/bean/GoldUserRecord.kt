/*
 * Holds one gold change record whose overlapping nullable fields accept differently named type,
 * text, amount and time keys.
 */
package com.weltario.sxchatapp.bean

/**
 * Amounts and times arrive as strings; only createTimeStamp is numeric.
 */
data class GoldUserRecord(
    var type         : Int? = null,
    var bizType      : Int? = null,
    var title        : String? = null,
    var typeName     : String? = null,
    var remark       : String? = null,
    var content      : String? = null,
    var amount       : String? = null,
    var changeGold   : String? = null,
    var goldChange   : String? = null,
    var goldNum      : String? = null,
    var createTime   : String? = null,
    var time         : String? = null,
    var createTimeStamp : Long? = null
)
