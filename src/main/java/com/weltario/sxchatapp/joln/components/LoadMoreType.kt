/*
 * Names three load-more outcomes: loading, no data at all, or everything loaded.
 */
package com.weltario.sxchatapp.joln.components

enum class LoadMoreType {
  LOADING, EMPTY_DATA, ALL_LOADED
}
