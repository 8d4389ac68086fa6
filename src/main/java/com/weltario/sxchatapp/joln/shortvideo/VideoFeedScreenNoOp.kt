/*
 * A file-private do-nothing () -> Unit lambda, usable as an empty callback.
 */
package com.weltario.sxchatapp.joln.shortvideo

private val VideoFeedScreenNoOp = {}
