package com.weltario.sxchatapp.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Server time and date texts. Times are epoch milliseconds; sk_time_current_time() is the
 * device clock corrected by the last sync with the server (responseTime).
 */
object TimeUtils {

    /** Server clock minus device clock, in milliseconds. */
    @Volatile
    private var offset = 0L

    val s_format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * Syncs with the server clock from one request: sent at requestTime, received by the server
     * at serverReceiveTime, answered at serverSendTime and read back at responseTime. The offset
     * is the mean of the two one-way differences, so the network delay cancels out.
     */
    fun responseTime(requestTime: Long, serverReceiveTime: Long, serverSendTime: Long, responseTime: Long) {
        offset = ((serverReceiveTime - requestTime) + (serverSendTime - responseTime)) / 2
    }

    fun sk_time_current_time(): Long = System.currentTimeMillis() + offset

    fun long_to_yMdHm_str(time: Long): String = format("yyyy-MM-dd HH:mm", time)

    fun s_long_2_str2(time: Long): String = format("yyyy-MM-dd", time)

    /**
     * The time relative to now: "刚刚" within a minute, "N分钟前" within an hour, the clock time
     * today, "昨天" with the clock time yesterday, month and day this year, else the full date.
     * Times below 10^11 are taken as seconds.
     */
    fun getFriendlyTimeDesc(context: Context, time: Long): String {
        val ms = if (time in 1 until 100_000_000_000L) time * 1000 else time
        val now = sk_time_current_time()
        val diff = now - ms
        if (diff in 0 until 60_000L) return "刚刚"
        if (diff in 0 until 3_600_000L) return "${diff / 60_000}分钟前"
        val then = Calendar.getInstance().apply { timeInMillis = ms }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        val days = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        return when {
            then.get(Calendar.YEAR) != today.get(Calendar.YEAR) -> format("yyyy-MM-dd", ms)
            days == 0 -> format("HH:mm", ms)
            days == 1 -> "昨天 " + format("HH:mm", ms)
            else -> format("MM-dd HH:mm", ms)
        }
    }

    private fun format(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))
}
