/*
 * A click listener that forwards a click to onLazyClick only when the view is non-null and passes
 * clickEnable().
 */
package com.weltario.sxchatapp.utils

import android.view.View

interface OnLazyClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
                // 判断当前是否可以触发点击事件
                if (v != null && v.clickEnable()) {
                        onLazyClick(v)
                }
        }

        /**
         * Implementers put their click handling here instead of overriding onClick.
         */
        fun onLazyClick(v: View)
}
