/*
 * No-argument callback with an empty body, for optional action slots.
 */
package com.weltario.sxchatapp.joln.payvideo

private object VideoDetailPageContentNestedNoOp7 : () -> Unit {
    override fun invoke() {
        // 占位回调
    }
}
