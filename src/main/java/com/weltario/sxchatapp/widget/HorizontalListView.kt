/*
 * A sideways scrolling row of the views a ListAdapter makes (the recipients of a forward), with
 * dividerWidth pixels between them. The row is rebuilt whenever the adapter reports a change.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ListAdapter
import com.weltario.sxchatapp.R

class HorizontalListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private val dividerWidth: Int
    private var mAdapter: ListAdapter? = null
    private val observer = object : DataSetObserver() {
        override fun onChanged() = fill()
        override fun onInvalidated() = fill()
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView)
        dividerWidth = ta.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0)
        ta.recycle()
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setAdapter(adapter: ListAdapter) {
        mAdapter?.unregisterDataSetObserver(observer)
        mAdapter = adapter
        adapter.registerDataSetObserver(observer)
        fill()
    }

    private fun fill() {
        row.removeAllViews()
        val adapter = mAdapter ?: return
        for (i in 0 until adapter.count) {
            val child = adapter.getView(i, null, row)
            val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            if (i > 0) lp.marginStart = dividerWidth
            row.addView(child, lp)
        }
    }
}
