/*
 * Holds one VIP privilege entry parsed by Gson, which accepts the second text line under two
 * different subtitle keys.
 */
package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

data class VipTopPrivilegeDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("iconUrl")
    val iconUrl: String? = null,
) {
    /**
     * Tries subtitle, then subTitle, then desc, and returns an empty string if all three are null.
     */
    fun line2(): String = subtitle ?: subTitle ?: desc.orEmpty()
}
