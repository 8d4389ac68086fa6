/*
 * A content-type function that returns null for every item it is given.
 */
package com.weltario.sxchatapp.joln.jolnvideo

object NullContentTypeFunction : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
