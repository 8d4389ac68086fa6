/*
 * Predicate lambda that always returns true, whatever the caller's context.
 */
package com.weltario.sxchatapp.joln.payvideo

private val VideoDetailPageRouteTrue: () -> Boolean = { true }
