/*
 * No-argument callback lambda with an empty body, for slots needing no action.
 */
package com.weltario.sxchatapp.joln.payvideo

private val VideoDetailPageRouteNoOp: () -> Unit = {
    // 占位回调
}
