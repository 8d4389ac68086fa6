package com.weltario.sxchatapp.utils

import android.graphics.Typeface

/**
 * The display typefaces of TypefaceTextView, taken from the system families of the same style:
 * script (Lobster), condensed sans (DIN), medium sans (Futura), bold serif (FZ DaBiaoSong) and
 * light sans (FZ LanTing light).
 */
object TypeFaceUtil {
    val lobsterTypeface: Typeface by lazy { Typeface.create("cursive", Typeface.NORMAL) }
    val dinTypeface: Typeface by lazy { Typeface.create("sans-serif-condensed", Typeface.NORMAL) }
    val futuraTypeface: Typeface by lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }
    val fzdb1Typeface: Typeface by lazy { Typeface.create(Typeface.SERIF, Typeface.BOLD) }
    val fzlLTypeface: Typeface by lazy { Typeface.create("sans-serif-light", Typeface.NORMAL) }
}
