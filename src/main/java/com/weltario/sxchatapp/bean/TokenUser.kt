package com.weltario.sxchatapp.bean

/** The signed-in user as H5 pages get it through the JS bridge's getUserInfo(). */
data class TokenUser(
    val token: String?,
    val userId: String?,
    val ossDownloadUrl: String?,
    val httpKey: String?,
    val languageCode: String?,
    val adminId: String?,
    val uploadType: String?,
    val functionKey: String?,
)
