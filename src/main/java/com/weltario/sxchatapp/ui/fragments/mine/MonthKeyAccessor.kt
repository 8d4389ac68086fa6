/*
 * Turns a per-month key function into the index-to-key lambda that LazyListScope.items needs, so
 * each row keeps its identity when the list changes.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import java.time.YearMonth

/**
 * 按下标取 lazy key：key(items[index])。
 */
internal class MonthKeyAccessor(
    private val key: (YearMonth) -> Any,
    private val items: List<YearMonth>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
