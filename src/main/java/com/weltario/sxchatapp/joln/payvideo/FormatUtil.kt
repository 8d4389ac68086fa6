/*
 * Shortens counts to one decimal: values under 1000 stay as they are, thousands get a k suffix,
 * and ten-thousands get 万.
 */
package com.weltario.sxchatapp.joln.payvideo

object FormatUtil {
    /**
     * 统一的数字格式化：
     * 1000 -> 1.0k
     * 12000 -> 1.2 万
     */
    fun formatCount(count: Long): String {
        return when {
            // This branch is checked first, so 12000 gives "1.2 万", not "12.0k".
            count >= 10000 -> String.format("%.1f 万", count / 10000.0)
            count >= 1000 -> String.format("%.1fk", count / 1000.0)
            else -> count.toString()
        }
    }

    // 辅助重载，方便 Int 调用
    fun formatCount(count: Int): String = formatCount(count.toLong())
}
