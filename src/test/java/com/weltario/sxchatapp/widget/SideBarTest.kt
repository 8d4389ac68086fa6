package com.weltario.sxchatapp.widget

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The A–Z index reports the letter under the finger, once per change, clamped to the bar. */
@RunWith(RobolectricTestRunner::class)
class SideBarTest {
    @Test
    fun aTouchAndItsMovesReportTheLettersUnderTheFinger() {
        val bar = SideBar(RuntimeEnvironment.getApplication())
        bar.layout(0, 0, 20, 270)   // 27 rows of 10 px: A..Z, #
        val seen = mutableListOf<String>()
        bar.setOnTouchingLetterChangedListener { seen.add(it) }
        for ((action, y) in listOf(
            MotionEvent.ACTION_DOWN to 5f, MotionEvent.ACTION_MOVE to 8f, MotionEvent.ACTION_MOVE to 35f,
            MotionEvent.ACTION_MOVE to 265f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to -3f,
        )) {
            val t = SystemClock.uptimeMillis()
            bar.onTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
        assertEquals(listOf("A", "D", "#", "A"), seen)
    }
}
