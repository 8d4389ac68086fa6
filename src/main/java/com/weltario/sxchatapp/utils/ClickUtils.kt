package com.weltario.sxchatapp.utils

import android.view.View
import java.util.WeakHashMap

/*
 * Click debouncing: a view accepts a click only when its trigger delay (600 ms unless set) has
 * passed since the last click it accepted.
 */

private const val DEFAULT_TRIGGER_DELAY = 600L
private val triggerDelays = WeakHashMap<View, Long>()
private val lastTriggerTimes = WeakHashMap<View, Long>()

fun View.setTriggerDelay(delay: Long): View = apply {
    triggerDelays[this] = delay
}

fun View.clickEnable(): Boolean {
    val now = System.currentTimeMillis()
    val last = lastTriggerTimes[this]
    if (last != null && now - last < (triggerDelays[this] ?: DEFAULT_TRIGGER_DELAY)) {
        return false
    }
    lastTriggerTimes[this] = now
    return true
}

/**
 * Sets a click listener that runs block only for clicks clickEnable() lets through, with delay as
 * the view's trigger delay.
 */
fun View.safeClick(delay: Long = DEFAULT_TRIGGER_DELAY, block: (View) -> Unit) {
    setTriggerDelay(delay)
    setOnClickListener { v ->
        if (v.clickEnable()) block(v)
    }
}

@JvmName("setTriggerDelayOf")
fun setTriggerDelay(view: View, delay: Long) = view.setTriggerDelay(delay)

@JvmName("clickEnableOf")
fun clickEnable(view: View): Boolean = view.clickEnable()
