package app.ui.keyboard

import android.app.Activity
import android.view.View

object StatusBarUtils {
    /** Dark status bar icons (for a light bar) when [dark], light ones otherwise. */
    fun setStatusBarMode(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Only the light-status-bar bit changes; other system UI flags stay as they are.
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
