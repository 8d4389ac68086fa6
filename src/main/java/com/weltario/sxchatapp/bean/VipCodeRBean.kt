/*
 * A response payload that pairs a count with a list of VipCodeRecord entries.
 */
package com.weltario.sxchatapp.bean

data class VipCodeRBean(
    val count: Int,
    val data: List<VipCodeRecord>,
)
