/*
 * Mutable data holder for a single notice and its display and status fields.
 */
package com.weltario.sxchatapp.bean

data class AllStationsNotice(
    var picturn : String,
    var slideshow : String,
    var id : String,// 唯一id
    var type : Int,//类型
    var content : String,//内容
    var status : Int//状态
)
