/*
 * Empty no-argument callback, passed where an action is required but unused.
 */
package com.weltario.sxchatapp.joln.payvideo

private object VideoDetailPageContentNoOp : () -> Unit {
    override fun invoke() {
        // 占位回调
    }
}
