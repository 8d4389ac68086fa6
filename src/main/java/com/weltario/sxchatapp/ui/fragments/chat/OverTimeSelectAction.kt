/*
 * Applies the message expiry picked from the fragment's overTimeList: permanent, one hour, day,
 * week, month, season or year, sent as days (-1 for permanent).
 */
package com.weltario.sxchatapp.ui.fragments.chat

class OverTimeSelectAction(private val fragment: ChatSettingFragment) : (String) -> Unit {
    override fun invoke(label: String) {
        val index = fragment.overTimeList.indexOf(label)
        if (index in DAYS.indices) fragment.changeOverTime(DAYS[index])
    }

    companion object {
        private val DAYS = doubleArrayOf(-1.0, 1.0 / 24, 1.0, 7.0, 30.0, 90.0, 365.0)
    }
}
