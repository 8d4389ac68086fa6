/*
 * String callback that discards its argument and does nothing at all.
 */
package com.weltario.sxchatapp.joln.payvideo

private object VideoDetailPageContentNoOpString : (String) -> Unit {
    override fun invoke(it: String) {
        // 占位回调
    }
}
