package com.weltario.sxchatapp.joln.components

import androidx.compose.runtime.MutableIntState

/** 拖动弹层：offsetY 随手指移动，向上不越过 0（弹层的展开位置）。 */
internal fun handleDrag(offsetY: MutableIntState, delta: Float) {
  offsetY.intValue = (offsetY.intValue + delta.toInt()).coerceAtLeast(0)
}

/** 松手：拖过弹层高度一半则关闭，否则弹回展开位置。 */
internal fun handleDragStopped(offsetY: MutableIntState, height: Int, onClose: () -> Unit) {
  if (offsetY.intValue > height / 2) onClose() else offsetY.intValue = 0
}
