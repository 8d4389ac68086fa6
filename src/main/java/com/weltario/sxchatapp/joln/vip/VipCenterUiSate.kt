/*
 * Holds screen state: the goods list, a chosen position defaulting to 0, a count starting at 1, an
 * unchecked agreement flag, and nullable user and equity.
 */
package com.weltario.sxchatapp.joln.vip

import com.weltario.sxchatapp.bean.VipEquity
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.db.bean.User

data class VipCenterUiSate(
    var goods: List<VipGood> = mutableListOf(),
    var currentChoose: Int = 0,
    var chooseCount: Int = 1,
    var isAgreeCheck: Boolean = false ,
    var user: User? = null,
    var vipEquity: VipEquity? = null
)
