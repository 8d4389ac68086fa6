/*
 * The A–Z index at the edge of a sorted list: draws A to Z and "#" in equal rows, letters that
 * have entries (setExistMap, keyed by letter) in the main colour and the others grey, and reports
 * the letter under the finger each time it changes while the finger moves along the bar.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.weltario.sxchatapp.R

class SideBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val letters = arrayOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
        "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    )
    private val existLetters = mutableSetOf<String>()
    private var choose = -1
    private var listener: ((String) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private val existColor = ContextCompat.getColor(context, R.color.main_color)

    fun setExistMap(existMap: Map<out String?, *>) {
        existLetters.clear()
        existMap.keys.filterNotNull().forEach { existLetters.add(it) }
        invalidate()
    }

    fun setOnTouchingLetterChangedListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** The row under y, clamped to the bar. */
    private fun letterIndexAt(y: Float): Int =
        (y / height * letters.size).toInt().coerceIn(0, letters.size - 1)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = when {
                i == choose -> Color.BLACK
                existLetters.contains(letter) -> existColor
                else -> Color.GRAY
            }
            paint.isFakeBoldText = i == choose
            val baseline = rowHeight * i + (rowHeight - paint.descent() - paint.ascent()) / 2
            canvas.drawText(letter, width / 2f, baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val index = letterIndexAt(event.y)
                if (index != choose) {
                    choose = index
                    listener?.invoke(letters[index])
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                invalidate()
            }
        }
        return true
    }
}
