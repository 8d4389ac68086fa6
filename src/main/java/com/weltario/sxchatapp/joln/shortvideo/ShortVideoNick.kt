/*
 * Truncates nicknames for display, defaulting null or blank input.
 */
package com.weltario.sxchatapp.joln.shortvideo

/** 短视频界面用户名最多展示固定字数 */
fun clipUserNicknameForUi(raw: String?, maxChars: Int = 6): String {
    val s = raw?.takeIf { it.isNotBlank() } ?: "用户"
    // Eight characters with the default maxChars become six plus an ellipsis.
    return if (s.length > maxChars) s.take(maxChars) + "…" else s
}
