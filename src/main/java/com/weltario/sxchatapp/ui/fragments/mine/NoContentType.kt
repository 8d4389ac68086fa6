/*
 * Content-type function that returns null for every month, so all rows share one type.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import java.time.YearMonth

/** 月份列表项不区分 contentType。 */
internal object NoContentType : (YearMonth) -> Nothing? {
    override fun invoke(ym: YearMonth): Nothing? = null
}
