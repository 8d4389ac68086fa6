/*
 * Feeds user scroll deltas inside a popup to handleDrag on the shared offsetY, then calls
 * handleDragStopped with height and onClose once a fling ends.
 */
package com.weltario.sxchatapp.joln.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class PopupNestedScrollConnection(
  private val offsetY: MutableIntState,
  private val height: Int,
  private val onClose: () -> Unit,
) : NestedScrollConnection {

  override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
    // While offsetY is above zero, the whole delta goes to handleDrag first and the child scrolls
    // nothing.
    return if (source == NestedScrollSource.UserInput && offsetY.intValue > 0) {
      handleDrag(offsetY, available.y)
      available
    } else Offset.Zero
  }

  override fun onPostScroll(
    consumed: Offset,
    available: Offset,
    source: NestedScrollSource,
  ): Offset {
    // User scroll that the child could not use also goes to handleDrag.
    return if (source == NestedScrollSource.UserInput) {
      handleDrag(offsetY, available.y)
      available
    } else Offset.Zero
  }

  override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
    handleDragStopped(offsetY, height, onClose)
    return available
  }
}
