package com.weltario.sxchatapp.bean

/**
 * Where to upload one file: the object key is oUrl + fileName (tUrl + fileName for its thumbnail),
 * with the STS credentials and bucket in ossConfig.
 */
data class UploadSingleBean(
    val oUrl: String = "",
    val tUrl: String = "",
    val fileName: String = "",
    val ossConfig: OssConfig = OssConfig(),
) {
    data class OssConfig(
        val accessKeyId: String = "",
        val accessKeySecret: String = "",
        val securityToken: String = "",
        val bucket: String = "",
    )
}
