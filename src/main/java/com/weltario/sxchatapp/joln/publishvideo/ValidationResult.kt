/*
 * Models a validation outcome: the single Success object, or an Error carrying a message.
 */
package com.weltario.sxchatapp.joln.publishvideo

// ==================== 验证结果 ====================
sealed class ValidationResult {
    object Success : ValidationResult()
    data class Error(val message: String) : ValidationResult()
}
