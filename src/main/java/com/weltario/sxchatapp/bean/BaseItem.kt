/*
 * Mutable record pairing a name and content with an Int value res.
 */
package com.weltario.sxchatapp.bean

data class BaseItem(
    var name: String,
    var content: String,
    var res: Int
)
