/*
 * Gson maps two string benefit lists and a VipTopPrivilegeDto privileges list, each nullable and
 * null by default.
 */
package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

data class VipEquity(
    @SerializedName("userBenefits")
    val userBenefits: List<String>? = null,
    @SerializedName("vipBenefits")
    val vipBenefits: List<String>? = null,
    @SerializedName("privileges")
    val privileges: List<VipTopPrivilegeDto>? = null,
)
