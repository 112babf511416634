package app.ui.keyboard

import android.content.Context
import androidx.core.content.ContextCompat
import app.chat.im.sdk.config.AppConfigHolder

object ColorUtils {
    @JvmStatic
    fun getColor(context: Context, resId: Int) = ContextCompat.getColor(context, resId)

    /** True when the chat has no config, or one without its url, room, user or token. */
    fun isDataMissing() = AppConfigHolder.instance.current?.run {
        // Any one empty field counts as missing, and the builder leaves unset fields empty.
        listOf(url(), roomId(), user().userId(), user().token()).any { it.isEmpty() }
    } ?: true
}
