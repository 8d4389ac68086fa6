@file:JvmName("AuthSubscribeInfoKt")

package com.weltario.sxchatapp.bean

/**
 * Normalize subscribe price text in edit mode:
 * - whole positive numbers become plain integer text (e.g. 1.0 -> "1")
 * - text is kept only if it is a positive integer
 * - anything else becomes ""
 */
fun Any?.toSubscribePriceInputText(): String {
    if (this == null) return ""
    return when (this) {
        is Number -> {
            val valueDouble = this.toDouble()
            // NaN and negatives give "" here; zero is dropped by the later > 0 check.
            if (valueDouble.isNaN() || valueDouble < 0.0) return ""
            // Only whole values survive: 12.0 becomes "12", 12.5 becomes "".
            if (valueDouble % 1.0 == 0.0) valueDouble.toLong().takeIf { it > 0 }?.toString().orEmpty()
            else ""
        }
        is String -> {
            val text = trim()
            // Text must parse as an Int, so "12.0" gives "" though the number 12.0 does not.
            val value = text.toIntOrNull() ?: return ""
            value.takeIf { it > 0 }?.toString().orEmpty()
        }
        else -> {
            // Other types use their toString text under the same rule.
            val text = this.toString().trim()
            val value = text.toIntOrNull() ?: return ""
            value.takeIf { it > 0 }?.toString().orEmpty()
        }
    }
}

/** The same rule for callers that pass the value as an argument. */
@JvmName("subscribePriceInputText")
fun toSubscribePriceInputText(value: Any?): String = value.toSubscribePriceInputText()
