/*
 * Builds the lazy-list key from the year, a hyphen and the unpadded month, so month 3 ends in "-3"
 * and distinct months give distinct keys.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import java.time.YearMonth

/** 月份列表项的 key："年-月"。 */
internal object MonthLabel : (YearMonth) -> Any {
    override fun invoke(ym: YearMonth): Any = ym.year.toString() + "-" + ym.monthValue
}
