/*
 * Wraps data with a firstLetter that defaults to "#" and an empty wholeSpell.
 */
package com.weltario.sxchatapp.bean

data class BaseSortData<T>(
    var firstLetter: String? = "#",
    var wholeSpell: String? = "",
    var data: T?
)
