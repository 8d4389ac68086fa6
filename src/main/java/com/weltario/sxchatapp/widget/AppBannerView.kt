/*
 * An empty FrameLayout whose @JvmOverloads constructors let it be inflated from XML or created in
 * code.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AppBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
}
