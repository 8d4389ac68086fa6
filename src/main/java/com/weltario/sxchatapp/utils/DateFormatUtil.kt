package com.weltario.sxchatapp.utils

import android.content.Context
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication

/**
 * Labels of the chat-record expiry (in days, 0 or less for never) and of who sees the online state.
 */
object DateFormatUtil {

    /** The expiry label: 永久, 1小时, 1天, 1周, 1个月, 3个月 or 1年 for the smallest span that covers it. */
    fun timeStr(days: Double?): String {
        val d = days ?: 0.0
        return when {
            d <= 0 -> R.string.permanent
            d <= 1.0 / 24 -> R.string.one_hour
            d <= 1 -> R.string.one_day
            d <= 7 -> R.string.one_week
            d <= 30 -> R.string.one_month
            d <= 90 -> R.string.one_season
            else -> R.string.one_year
        }.toStringValue()
    }

    /** The choices for who sees the online state; a setting's value is its position here. */
    fun getOnlineItems(context: Context): List<String> = listOf(
        context.getString(R.string.str_all_see),
        context.getString(R.string.str_all_friend_see),
        context.getString(R.string.str_all_contact_see),
        context.getString(R.string.str_all_no_see)
    )

    fun getOnlineStateStr(state: Int?): String {
        val items = getOnlineItems(BaseApplication.context)
        return items.getOrNull(state ?: 0) ?: items[0]
    }

    /** The label of a value given as text; a text that is no number is a label already. */
    fun getOnlineStateStr(state: String): String = state.toIntOrNull()?.let { getOnlineStateStr(it) } ?: state
}
