/*
 * Lambda accepting a String and discarding it, with no effect.
 */
package com.weltario.sxchatapp.joln.payvideo

private val VideoDetailPageRouteNoOpString2: (String) -> Unit = { _ ->
    // 占位回调
}
