package com.weltario.sxchatapp.joln.auther

/** Subscription renewal duration (整数月) */
object AuthSubscribeType {
    /**
     * Values count months, so YEAR spans four SEASON periods.
     */
    const val MONTH = 1
    const val SEASON = 3
    const val YEAR = 12
}
