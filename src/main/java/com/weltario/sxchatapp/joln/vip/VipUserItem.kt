/*
 * Wraps UserInfos as a single lazy-list item for the given User u.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.weltario.sxchatapp.db.bean.User

internal fun vipUserItem(u: User): @Composable LazyItemScope.() -> Unit = {
    UserInfos(u)
}
