package app.ui.scroll

import com.zalderia.android.im.bean.ChatMessage

/** The chat screen's list as the view model sees it: the rows shown, and a row to redraw. */
interface ChatMessageListener {
    /**
     * onSent changes the returned rows in place, then calls refreshItem.
     */
    fun currentMessages(): List<ChatMessage>?
    fun refreshItem(position: Int)
}
