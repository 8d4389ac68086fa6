/*
 * A file-private predicate lambda that returns true on every call.
 */
package com.weltario.sxchatapp.joln.shortvideo

private val VideoFeedScreenAlwaysTrue = { true }
