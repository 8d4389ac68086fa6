/*
 * One page of results: a count and a nullable list.
 */
package com.weltario.sxchatapp.joln.payvideo

data class PagedResult<T>(
    val count: Int = 0,
    val data: List<T>? = null
)
