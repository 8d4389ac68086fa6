/*
 * A do-nothing () -> Unit callback, visible only within this file.
 */
package com.weltario.sxchatapp.joln.shortvideo

private val VideoFeedNoOpAction = {}
