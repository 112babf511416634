package im.sdk.core.chat.client

import android.content.Context
import android.content.Intent
import app.chat.im.sdk.config.AppConfigHolder
import app.chat.im.sdk.config.ChatConfig
import com.zalderia.android.im.activity.ChatActivity
import im.sdk.core.chat.listener.FailureListener

/** Opens the customer-service chat with a config; the chat reports to the failure listener what went wrong. */
class ChatClient private constructor(private val context: Context) {
    /**
     * The config is stored before the screen starts, so the chat reads this one. NEW_TASK is
     * required when starting from the application context.
     */
    fun open(config: ChatConfig) {
        AppConfigHolder.instance.current = config
        context.startActivity(Intent(context, ChatActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun setFailureListener(listener: FailureListener?) {
        failureListener = listener
    }

    /**
     * The listener lives on the companion, so the last one set through any client is told.
     */
    companion object {
        /** Told when the chat cannot reach its server or the server refuses it. */
        var failureListener: FailureListener? = null
            private set

        /**
         * Keeps the application context, never the caller's activity.
         */
        @Suppress("UNUSED_PARAMETER")
        fun create(context: Context, appKey: String) = ChatClient(context.applicationContext)
    }
}
