/*
 * String callback lambda that ignores its argument and does nothing.
 */
package com.weltario.sxchatapp.joln.payvideo

private val VideoDetailPageRouteNoOpString1: (String) -> Unit = { _ ->
    // 占位回调
}
