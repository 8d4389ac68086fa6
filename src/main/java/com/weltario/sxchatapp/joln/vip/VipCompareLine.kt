/*
 * Turns one raw benefit line into a grid title and subtitle.
 */
package com.weltario.sxchatapp.joln.vip

/**
 * 权益行拆成标题与副标题：在第一个「|」「：」或「:」处分开，两边去空白；没有分隔符时整行为标题。
 */
fun parseVipCompareLineForGrid(line: String): Pair<String, String> {
    val at = line.indexOfFirst { it == '|' || it == '：' || it == ':' }
    if (at < 0) return line.trim() to ""
    // For "A | B:C" the split happens at the '|', giving ("A", "B:C").
    return line.substring(0, at).trim() to line.substring(at + 1).trim()
}
