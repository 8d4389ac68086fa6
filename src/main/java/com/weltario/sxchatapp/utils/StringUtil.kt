/*
 * Provides string and number helpers for an Android UI: decimal formatting, input checks, styled
 * text and a numeric input filter. Decimal formatting runs through BigDecimal and then the String
 * subZeroAndDot trim. The Double, Float and input-filter code all reuse that trim, so trailing
 * zeros and a bare trailing dot are dropped the same way everywhere. Phone numbers are checked by
 * length and passwords by regex. The span builders join text pairs and style each piece over its
 * running offset. numberInputFilter returns a filter bound to one EditText that checks each edit
 * against a range and a decimal-place limit, and it sometimes rewrites the field itself.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorRes
import com.blankj.utilcode.util.PhoneUtils
import com.weltario.sxchatapp.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Pattern
import kotlin.math.min

fun Float?.subZeroAndDot(): String {
    return this?.toDouble().subZeroAndDot()
}

fun Double?.roundDci2(): String {
    if (this == null) return ""
    // Always keeps exactly two decimals, rounding half up: 2.345 gives "2.35" and 3.0 gives
    // "3.00".
    return BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toPlainString()
}

@JvmName("roundDci2Of")
fun roundDci2(value: Double?): String = value.roundDci2()

fun Double?.subZeroAndDot(): String {
    if (this == null) return ""
    // toPlainString avoids exponent form after stripping zeros: 100.0 strips to 1E+2 but prints
    // "100", and 1.50 gives "1.5".
    return BigDecimal(this.toString()).stripTrailingZeros().toPlainString()
        .subZeroAndDot()
}

fun Double?.subZeroAndDot1(divide: Int = 100): String {
    if (this == null) return ""
    // The value is divided by divide, set to two decimals and trimmed, so 150.0 gives 1.5 and then
    // "1.5". The divide has no scale, so a divisor of zero, or one giving a non-terminating
    // quotient such as 3, throws ArithmeticException.
    return BigDecimal.valueOf(this).divide(BigDecimal(divide)).setScale(2, BigDecimal.ROUND_HALF_UP)
        .stripTrailingZeros().toPlainString()
        .subZeroAndDot()
}

fun String.subZeroAndDot(): String {
    // Trims only when a dot appears after index 0, so "100" is left as it is. "2.500" becomes
    // "2.5" and "3.0" becomes "3." and then "3".
    return if (this.indexOf(".") > 0) {
        this.replace(Regex("0+?\$"), "").replace(Regex("[.]\$"), "");
    } else {
        this
    }
}

fun String.isHttpStart(): Boolean {
    return if (TextUtils.isEmpty(this)) {
        false
    } else {
        // The prefix test is case-sensitive.
        this.startsWith("http://") || this.startsWith("https://")
    }
}

fun String?.replaceHeadFootBlank(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }
    // Strips leading and trailing whitespace and keeps inner spaces.
    return Pattern.compile("^\\s*|\\s*$").matcher(this).replaceAll("")
}

fun String?.callPhoneDial() {
    if (!this.isNullOrEmpty())
        PhoneUtils.dial(this)
}

/**
 * runCatching returns a Result, so a failure in dial is captured rather than thrown.
 */
fun String.callPhone() = kotlin.runCatching {
    PhoneUtils.dial(this)
}

fun String.isMobileNO(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    } else {
        // Any text of at least three characters passes, digits or not.
        return this.length >= 3
    }
}

@JvmName("isMobileNOOf")
fun isMobileNO(mobile: String): Boolean = mobile.isMobileNO()

fun String?.isMobileNum() =
    if (this.isNullOrBlank()) false else this.length == 11

fun String?.showMobileNO(): String {
    if (this == null) {
        return ""
    }
    return try {
        // Masks the middle four digits of each eleven-digit run: "13812345678" becomes
        // "138****5678".
        this.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    } catch (e: Exception) {
        this
    }
}


fun String.isPasswordRight(): Boolean {
    // Allows 8 to 20 ASCII letters and digits. The lookaheads reject every string built from only
    // one or two of the groups lowercase, uppercase and digits, so all three groups must appear,
    // as in "Abc12345".
    val pattern =
        "^(?![a-z]+\$)(?![A-Z]+\$)(?![0-9]+\$)(?![0-9a-z]+\$)(?![0-9A-Z]+\$)(?![a-zA-Z]+\$)[A-Za-z0-9]{8,20}\$"
    val p: Pattern = Pattern.compile(pattern)
    val m = p.matcher(this)
    return m.matches()
}


fun String?.showIfNotEmpty() = if (this.isNullOrBlank()) View.GONE else View.VISIBLE

fun String.passwordLengthRight(): Boolean {
    return this.length in 1..20
}

fun String.isNumeric(): Boolean {
    // The star also matches an empty string, so "" counts as numeric.
    return Pattern.compile("[0-9]*").matcher(this).matches()
}

/**
 * Has extra parameters, unlike the standard isNullOrBlank, and returns text. The inner no-argument
 * call resolves to the standard Boolean check. null with "-" gives "-", while "5" with pre "$"
 * gives "$5".
 */
fun String?.isNullOrBlank(nullStr: String, preStr: String = "", endStr: String = ""): String {
    return if (this.isNullOrBlank()) nullStr else preStr + this + endStr
}

fun String?.isNullOrEmpty(nullStr: String, preStr: String = "", endStr: String = ""): String {
    return if (this.isNullOrEmpty()) nullStr else preStr + this + endStr
}


@Suppress("unused")
fun String.hasCharCn(): Boolean {
    var isCn = false
    // any stops at the first match, and the flag carries the result out.
    this.toList().any {
        if (StringUtil.checkCharCN(it)) {
            isCn = true
            return@any true
        } else {
            return@any false
        }
    }
    return isCn
}

@Suppress("unused")
fun String.allCharCn(): Boolean {
    var isCn = true
    // An empty string returns true, because no character fails the check.
    this.toList().any {
        if (!StringUtil.checkCharCN(it)) {
            isCn = false
            return@any true
        } else {
            return@any false
        }
    }

    return isCn
}

fun String.take(startIndex: Int, endIndex: Int): String {
    // A start past the end returns "", and the end is clamped to the length. A negative start, or
    // an end before the start, still throws from substring.
    if (startIndex > this.length) {
        return ""
    } else {
        return this.substring(startIndex, min(endIndex, this.length))
    }
}

fun SpannableStringBuilder.modifyColor(
    context: Context, @ColorRes colorRes: Int,
    startIndex: Int, endIndex: Int, colorAlpha: Float = 1F
) {
    // Any failure from setSpan, such as out-of-range indices, is printed and swallowed, leaving
    // the text without that colour.
    try {
        setSpan(
            ForegroundColorSpan(
                context.colorValue(
                    colorRes,
                    colorAlpha
                )
            ),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.modifyColor(vararg pairs: Pair<String, Int>): SpannableStringBuilder {
    // The texts are joined and each is coloured over its own range. ("Hi ", a) and ("there", b)
    // give "Hi there", with a on 0..3 and b on 3..8.
    val allStr = pairs.joinToString("") { it.first }
    val builder = SpannableStringBuilder(allStr)
    var tempIndex = 0
    pairs.forEach {
        val tempLength = tempIndex + it.first.length
        builder.modifyColor(this, it.second, tempIndex, tempLength)
        tempIndex += it.first.length
    }

    return builder;
}

fun modifySize(vararg pairs: Pair<String, Int>): SpannableStringBuilder {
    // Works the same way as the colour builder, giving each piece its own text size.
    val allStr = pairs.joinToString("") { it.first }
    val builder = SpannableStringBuilder(allStr)
    var tempIndex = 0
    pairs.forEach {
        val tempLength = tempIndex + it.first.length
        builder.modifySize(it.second, tempIndex, tempLength)
        tempIndex += it.first.length
    }
    return builder;
}

fun SpannableStringBuilder.modifySize(
    size: Int,
    startIndex: Int, endIndex: Int
) {
    try {
        setSpan(
            AbsoluteSizeSpan(size, true),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/* 获取list, 过滤掉空NULL(toString().isNotBlank())的元素, 最后返回joinToString
* */
fun <T> Iterable<T>.joinToStringNotBlank(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String = this.filterNotNull().filter { it.toString().isNotBlank() }.joinToString(
    separator, prefix, postfix, limit, truncated, transform
)


/**
 * Counts the characters after the first dot: "1.234" with decimal 2 has three and fails. A number
 * with no dot always passes.
 */
private fun isOnlyPointNumber(number: String, decimal: Int): Boolean {
    if (number.contains(".")) {
        val s = number.substring(number.indexOf(".") + 1)
        return s.length <= decimal
    }
    return true
}


/**
 * Any exception from Color.parseColor, a null or malformed string included, yields defaultColor.
 */
fun String?.parseColor(defaultColor: Int = toColorValue(R.color.transparent)) =
    kotlin.runCatching { Color.parseColor(this) }.getOrElse { defaultColor }

/**
 * decimal defaults to the number of digits after the dot in max's text: 99.99 gives 2, 100.0 gives
 * 1, and a null max gives 0.
 */
fun numberInputFilter(editText: EditText, max: Double?, min: Double? = 0.0, decimal: Int = max?.toString()?.substringAfter(".")?.length
?: 0): InputFilter {
    return object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dStart: Int,
            dEnd: Int
        ): CharSequence? {
            // A null source throws here.
            source!!
            if (source.isEmpty()) {
                // An empty source is a deletion, and returning "" lets it through with no range
                // check.
                return "";
            }
            // Multi-character input, such as a paste or setText, is parsed on its own without
            // merging into dest. A value out of range replaces the whole field with that bound,
            // and the cursor moves to its end.
            if (source.length > 1) {
                val toDoubleOrNull: Double? = source.toString().toDoubleOrNull()
                if (toDoubleOrNull != null) {
                    if (min != null && toDoubleOrNull < min) {
                        val toString = min.toString().subZeroAndDot()
                        editText.setText(toString)
                        editText.setSelection(toString.length)
                        return ""
                    }
                    if (max != null && toDoubleOrNull > max) {
                        val toString = max.toString().subZeroAndDot()
                        editText.setText(toString)
                        editText.setSelection(toString.length)
                        return ""
                    }
                    return source
                } else {
                    // Multi-character input that is not a number is rejected.
                    return ""
                }
            }

            if (dStart == 0 && source.toString() == ".") {//首位为点自动补0
                // This return skips the range and decimal checks.
                return "0.";
            }
            if (source.toString() == ".") {//存在已存在转义点
                if (dest!!.contains(".")) {
                    return "";
                }
            }

            // The candidate is dest with the range dStart..dEnd replaced by source.
            val stringBuilder = StringBuilder()
            stringBuilder.append(dest)
            stringBuilder.replace(dStart, dEnd, source.toString())
            val s = stringBuilder.toString()

            // Rejects edits that would give more decimal places than decimal.
            if (!isOnlyPointNumber(s, decimal)) {
                if (s.isNotEmpty()) {
                    return "";
                }
            }
            // The merged candidate must parse and lie in range. With max 100 and dest "10", typing
            // "5" gives "105" and is rejected. With min 10, a first digit such as "1" is rejected
            // even though more digits could follow.
            s.toDoubleOrNull()?.let {
                if (min != null && it < min) {
                    return ""
                }
                if (max != null && it > max) {
                    return ""
                }
            } ?: return ""
            return source
        }
    }
}

/**
 * Holds the character test used by hasCharCn and allCharCn.
 */
object StringUtil {
    /** Whether the character is a CJK unified ideograph (U+4E00 to U+9FA5). */
    fun checkCharCN(c: Char): Boolean = c in '\u4e00'..'\u9fa5'
}
