package com.github.shadowsocks.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/**
 * Each call changes only the window of the activity it is given.
 */
object StatusBarUtils {
    /** Lets the content draw behind a transparent status bar. */
    fun setTransparentStatusBar(activity: Activity) = setColor(activity, Color.TRANSPARENT)

    /** Dark status bar icons, for light content behind them. */
    fun setDarkStatusBar(activity: Activity) {
        val decor = activity.window.decorView
        // ORed in, so the decor's other system UI flags stay set.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    fun setColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }
}
