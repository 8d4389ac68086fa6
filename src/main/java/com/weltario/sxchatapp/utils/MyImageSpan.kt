/*
 * Overrides ImageSpan's sizing and drawing so an emoji fills a square as tall as the font (descent
 * minus ascent) and sits vertically centred between the line's top and bottom.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**
 * An emoji image in text, sized to the text and centred on its line.
 */
class MyImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId) {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val size = (paint.fontMetricsInt.descent - paint.fontMetricsInt.ascent)
        // draw reads these bounds, so it relies on getSize having run first.
        drawable.setBounds(0, 0, size, size)
        fm?.let {
            it.ascent = paint.fontMetricsInt.ascent
            it.descent = paint.fontMetricsInt.descent
            it.top = it.ascent
            it.bottom = it.descent
        }
        return size
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        // E.g. top 0, bottom 60 and a 40-pixel image: the image starts at y 10.
        canvas.translate(x, (top + bottom - d.bounds.height()) / 2f)
        d.draw(canvas)
        canvas.restore()
    }
}
