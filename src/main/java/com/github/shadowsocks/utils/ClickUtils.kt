/*
 * Debounces clicks on any View. The delay and the time of the last click are stored as view tags,
 * and the click listener runs the block only when enough time has passed since the previous click.
 */
@file:JvmName("ClickUtils")

package com.github.shadowsocks.utils

import android.view.View
import com.fool.android.R

/**
 * @return is the view a valid trigger based on the delay
 */
private fun <T : View> checkAndUpdateTrigger(view: T): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    // The time is updated even on a rejected click, so repeated taps keep extending the wait. With
    // delay 600, taps at 0, 400 and 800 ms fire only at 0.
    val isActive = currentTimeMillis - getLastTriggerTime(view) >= getTriggerDelay(view)
    setLastTriggerTime(view, currentTimeMillis)
    return isActive
}

fun <T : View> T.setOnDebouncedClickListener(
        delay: Long = 600,
        block: (T) -> Unit) {
    setTriggerDelay(this, delay)
    setOnClickListener {
        if (checkAndUpdateTrigger(this)) {
            block(this)
        }
    }
}

private fun <T : View> getTriggerDelay(view: T): Long =
        if (view.getTag(R.id.triggerDelayKey) != null) view.getTag(R.id.triggerDelayKey) as Long else 0L

/**
 * A missing tag reads as 0, so the first click passes.
 */
private fun <T : View> getLastTriggerTime(view: T): Long =
        if (view.getTag(R.id.triggerLastTimeKey) != null) view.getTag(R.id.triggerLastTimeKey) as Long else 0L

private fun <T : View> setTriggerDelay(view: T, delay: Long) {
    view.setTag(R.id.triggerDelayKey, delay)
}

private fun <T : View> setLastTriggerTime(view: T, time: Long) {
    view.setTag(R.id.triggerLastTimeKey, time)
}
