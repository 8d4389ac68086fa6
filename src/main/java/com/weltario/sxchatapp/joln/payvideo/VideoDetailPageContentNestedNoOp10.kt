/*
 * Callback that does nothing, for parameters requiring a no-argument action.
 */
package com.weltario.sxchatapp.joln.payvideo

private object VideoDetailPageContentNestedNoOp10 : () -> Unit {
    override fun invoke() {
        // 占位回调
    }
}
