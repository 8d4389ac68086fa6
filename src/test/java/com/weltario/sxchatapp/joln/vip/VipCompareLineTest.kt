/*
 * Checks that parseVipCompareLineForGrid splits at the first '|' or colon into a trimmed title and
 * subtitle. A line with no separator keeps its text as the title with an empty subtitle.
 */
package com.weltario.sxchatapp.joln.vip

import org.junit.Assert.assertEquals
import org.junit.Test

class VipCompareLineTest {
    @Test
    fun splitsAtTheFirstSeparatorAndKeepsPlainLinesWhole() {
        assertEquals("VIP 标识" to "尊贵身份", parseVipCompareLineForGrid(" VIP 标识 | 尊贵身份 "))
        // The full-width colon comes first and is the split, so the later ':' stays in the
        // subtitle.
        assertEquals("建群人数" to "上限 2000:可扩容", parseVipCompareLineForGrid("建群人数：上限 2000:可扩容"))
        assertEquals("发送视频与文件" to "", parseVipCompareLineForGrid("发送视频与文件"))
        assertEquals("" to "仅副标题", parseVipCompareLineForGrid(":仅副标题"))
    }
}
