/*
 * The letter bar beside the contact and member lists: draws the words given by setWords in equal
 * rows down its height and marks the row under the finger while it is pressed.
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

class LatterNaviBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var words: Array<String> = arrayOf()
    private var touchIndex = -1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }
    private val touchColor = ContextCompat.getColor(context, R.color.main_color)

    fun setWords(words: Array<String>) {
        this.words = words
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (words.isEmpty()) return
        val rowHeight = height.toFloat() / words.size
        words.forEachIndexed { i, word ->
            paint.color = if (i == touchIndex) touchColor else Color.GRAY
            val baseline = rowHeight * i + (rowHeight - paint.descent() - paint.ascent()) / 2
            canvas.drawText(word, width / 2f, baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (words.isEmpty()) return false
        touchIndex = when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> -1
            else -> (event.y / height * words.size).toInt().coerceIn(0, words.size - 1)
        }
        invalidate()
        return true
    }
}
