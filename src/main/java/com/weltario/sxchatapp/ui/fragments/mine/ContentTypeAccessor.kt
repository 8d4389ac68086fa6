/*
 * Adapts a per-month contentType function into the index-based lambda that LazyListScope.items
 * expects, by looking up items at that index.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import java.time.YearMonth

/** 按下标取 contentType：contentType(items[index])。 */
internal class ContentTypeAccessor(
    private val contentType: (YearMonth) -> Any?,
    private val items: List<YearMonth>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
