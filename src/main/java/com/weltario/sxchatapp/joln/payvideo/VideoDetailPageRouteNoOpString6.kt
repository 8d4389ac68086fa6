/*
 * Empty String callback, for handlers where the value is unused.
 */
package com.weltario.sxchatapp.joln.payvideo

private val VideoDetailPageRouteNoOpString6: (String) -> Unit = { _ ->
    // 占位回调
}
