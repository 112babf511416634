/*
 * Frames, the WebSocket listener, posts every callback to the main-thread handler and drops
 * callbacks from a socket that is no longer current; onFrame then dispatches on the frame's msg
 * field. Each outgoing method call gets a new numeric id, recorded in requests with what it asked
 * for, so that onResult can route the matching result. Frames that need the login wait in pending
 * until the LOGIN result sends them. Messages go through the DAO before LiveData hands them to the
 * screen, and the listener supplies the rows already shown, which are used to skip duplicates and
 * to place time labels.
 */
package app.ui.msg

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chat.im.sdk.config.AppConfigHolder
import app.ui.scroll.ChatMessageListener
import app.ui.scroll.LoadMoreScrollListener
import com.google.gson.GsonBuilder
import com.zalderia.android.im.bean.ChatMessage
import com.zalderia.android.im.bean.ChatMessageDate
import com.zalderia.android.im.bean.LoginIm
import com.zalderia.android.im.bean.MessageDate
import com.zalderia.android.im.bean.MessageHistoryResult
import com.zalderia.android.im.bean.MessageHistoryResultBody
import com.zalderia.android.im.bean.MsgGenerageType
import com.zalderia.android.im.bean.MsgSendStatus
import com.zalderia.android.im.bean.MsgStatus
import com.zalderia.android.im.bean.MsgType
import com.zalderia.android.im.bean.Ping
import com.zalderia.android.im.bean.Pong
import com.zalderia.android.im.bean.ReceiveMessage
import com.zalderia.android.im.bean.ReceiveMessageDeserilizer
import com.zalderia.android.im.bean.SendMsg
import com.zalderia.android.im.bean.SubIm
import com.zalderia.android.im.bean.TextMsgBody
import com.zalderia.android.im.database.DatabaseHolder
import im.sdk.core.chat.client.ChatClient
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.UUID

/**
 * The chat's client side: over a WebSocket to the config's url it connects, logs in with the token,
 * subscribes to the room's messages, loads history and missed messages and sends text, storing every
 * message through the DAO and handing it to the screen through LiveData. Frames are handled on the main
 * thread, in the order they arrive.
 */
class ChatViewModel(app: Application) : AndroidViewModel(app), LoadMoreScrollListener.EdgeCallback {
    companion object {
        /**
         * A Ping goes out every 30 s while connected; release and onFailure cancel it along with
         * the handler's other callbacks.
         */
        private const val PING_INTERVAL = 30_000L
        /** A message shows its time when it is the first or comes this long after the one before. */
        private const val TIME_LABEL_GAP = 5 * 60_000L

        /**
         * The values posted to state: 0 after the login, 1 while connecting or after a failure, 2
         * when the login is refused.
         */
        fun idleState() = 0
        fun emptyState() = 1
        fun exitState() = 2
    }

    /**
     * Read once, at construction; config() throws if AppConfigHolder has no config yet, so this
     * view model must be created after one is set.
     */
    private val config = AppConfigHolder.instance.config()
    private val dao = DatabaseHolder.database().chatMessageDao()
    /**
     * Only incoming frames use ReceiveMessageDeserilizer; outgoing maps and beans use Gson's
     * default serialization.
     */
    private val gson = GsonBuilder().registerTypeAdapter(ReceiveMessage::class.java, ReceiveMessageDeserilizer()).create()
    private val handler = Handler(Looper.getMainLooper())
    private val client = OkHttpClient()
    /**
     * Null before the first loadLatest and after a failure or release; loadLatest checks this to
     * decide whether to reconnect.
     */
    private var socket: WebSocket? = null
    private var loggedIn = false
    /** Frames that wait for the login. */
    private val pending = ArrayList<Any>()
    /** What each method call (by its id) asked for, and the message each sendMessage call carries. */
    private val requests = HashMap<String, MsgGenerageType>()
    private val sending = HashMap<String, ChatMessage>()
    /**
     * The counter behind newId gives ids "1", "2", "3" and so on, shared by all request kinds, so
     * each result id matches exactly one entry in requests.
     */
    private var lastId = 0
    private var listener: ChatMessageListener? = null
    private val scrollHelper = LoadMoreScrollListener(this)
    private val newMessage = MutableLiveData<ChatMessage>()
    private val messagesLoaded = MutableLiveData<List<ChatMessage>>()
    private val messagesAppended = MutableLiveData<List<ChatMessage>>()
    private val state = MutableLiveData<Int>()
    /**
     * Time in ms of the newest stored message; loadMissedMessages asks for messages after it and
     * does nothing while it is 0.
     */
    private var latestTime = 0L
    /**
     * Unlimited until setMaxLines narrows it; for example, 1 keeps only the welcome's first line.
     */
    private var maxLines = Int.MAX_VALUE
    private var atBottom = true
    private var loadingMore = false

    var isFirstLoad = true
    /** True once the stored history ran short of a page: older pages then come from the server. */
    var loadsFromServer = false
        private set

    /** The title bar's text: the config's welcome, within the style's line limit. */
    val title: String get() = config.welcome().lines().take(maxLines).joinToString("\n")

    fun newMessage(): LiveData<ChatMessage> = newMessage
    fun messagesLoaded(): LiveData<List<ChatMessage>> = messagesLoaded
    fun messagesAppended(): LiveData<List<ChatMessage>> = messagesAppended
    fun stateLiveData(): LiveData<Int> = state
    fun scrollHelper() = scrollHelper

    fun setMessageListener(listener: ChatMessageListener?) {
        this.listener = listener
    }

    fun setHasMore(hasMore: Boolean) {
        loadsFromServer = hasMore
    }

    fun setLatestTime(time: Long) {
        latestTime = time
    }

    fun setMaxLines(lines: Int) {
        maxLines = lines
    }

    fun setScrollToBottom(bottom: Boolean) {
        atBottom = bottom
    }

    fun setLoadingMore(loading: Boolean) {
        loadingMore = loading
    }

    /** New messages scroll the list only while it is at the bottom and no older page is loading. */
    fun shouldAutoScroll() = atBottom && !loadingMore

    /**
     * Reaching the top changes nothing here; older pages come only through loadMoreMessages.
     */
    override fun onReachTop() {}

    override fun onReachBottom() {
        atBottom = true
    }

    override fun onNotAtEdge() {
        atBottom = false
    }

    /**
     * Only the bottom edge counts: atBottom follows it and feeds shouldAutoScroll.
     */
    override fun onEdgeStateChanged(topEdge: Boolean, bottomEdge: Boolean) {
        atBottom = bottomEdge
    }

    /** Connects (again) if there is no connection, else loads the messages missed since the latest one. */
    fun loadLatest() {
        // No socket means the chat never connected or the connection dropped. The state shows
        // empty until the login result sets it to idle, and the ping loop starts along with the
        // connection.
        if (socket == null) {
            state.value = emptyState()
            socket = client.newWebSocket(Request.Builder().url(config.url()).build(), Frames())
            handler.postDelayed(::ping, PING_INTERVAL)
        } else if (loggedIn) {
            loadMissedMessages()
        }
    }

    /** Asks the server for [count] messages older than [before] (ms). */
    fun loadMoreMessages(before: String, count: Int = config.user().pageSize()) {
        // Set before the call, so auto-scroll stays off until the HISTORY result clears it. before
        // must be a decimal number, or toLong throws NumberFormatException.
        loadingMore = true
        call(MsgGenerageType.HISTORY, "loadHistory", config.roomId(), MessageDate(before.toLong()), count)
    }

    fun sendText(text: String) {
        // Only empty text is refused; text made of spaces is still sent.
        if (text.isEmpty()) return
        val now = System.currentTimeMillis()
        val message = ChatMessage().apply {
            uuid = UUID.randomUUID().toString()
            // msgId and both timestamps start with the local send time; onSent later replaces ts
            // with the server's time.
            msgId = now
            msgStatus = MsgStatus.SEND
            msgType = MsgType.TEXT
            sentStatus = MsgSendStatus.SENDING
            ts = ChatMessageDate(now)
            tsc = ChatMessageDate(now)
            // The label is computed against the last shown row. If that row is at 10:00, a send at
            // 10:04 gets 0 (no label), while a send at 10:05 shows its time.
            timeShow = ChatMessageDate(timeLabel(now, listener?.currentMessages()?.lastOrNull()))
            textMsgBody = TextMsgBody().apply { this.message = text }
        }
        // The message is stored and shown as SENDING before any frame goes out, so onSent can
        // later find its row by uuid.
        dao.insertAll(message)
        newMessage.value = message
        val id = newId(MsgGenerageType.SEND)
        sending[id] = message
        // The local uuid travels as _id, which is how onRoomMessage recognises the room stream's
        // echo of this message.
        send(SendMsg(id = id, _id = message.uuid, rid = config.roomId(), message = text), afterLogin = true)
    }

    fun release() {
        // Removes the ping loop and any frame handlers already posted; with socket set to null,
        // post's identity check also ignores the old socket's late callbacks.
        handler.removeCallbacksAndMessages(null)
        // 1000 is the WebSocket normal-closure code.
        socket?.close(1000, null)
        socket = null
        loggedIn = false
    }

    override fun onCleared() = release()

    private fun ping() {
        send(Ping())
        handler.postDelayed(::ping, PING_INTERVAL)
    }

    private fun loadMissedMessages() {
        if (latestTime > 0) call(MsgGenerageType.MISSED_HISTORY, "loadMissedMessages", config.roomId(), MessageDate(latestTime))
    }

    private fun newId(type: MsgGenerageType): String {
        lastId++
        val id = lastId.toString()
        requests[id] = type
        return id
    }

    /**
     * Builds the frame {msg, method, id, params}; Gson writes the vararg params array as a JSON
     * array.
     */
    private fun call(type: MsgGenerageType, method: String, vararg params: Any) = send(
        mapOf("msg" to "method", "method" to method, "id" to newId(type), "params" to params), afterLogin = true)

    private fun send(frame: Any, afterLogin: Boolean = false) {
        // Frames that need the login are queued until it completes; other frames go out at once,
        // and nothing is sent while socket is null.
        if (afterLogin && !loggedIn) pending.add(frame) else socket?.send(gson.toJson(frame))
    }

    private inner class Frames : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = post(webSocket) {
            // The connect handshake is the first frame; the server's "connected" reply makes
            // onFrame send the login.
            send(mapOf("msg" to "connect", "version" to "1", "support" to listOf("1")))
        }

        override fun onMessage(webSocket: WebSocket, text: String) = post(webSocket) {
            onFrame(gson.fromJson(text, ReceiveMessage::class.java))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = post(webSocket) {
            // Clears the connection so that the next loadLatest reconnects; frames already in
            // pending stay queued for the next login.
            socket = null
            loggedIn = false
            handler.removeCallbacksAndMessages(null)
            state.value = emptyState()
            ChatClient.failureListener?.onFailure(t.toString())
        }

        /** Handles what the current socket reports; a closed one's late reports are dropped. */
        private fun post(webSocket: WebSocket, block: () -> Unit) {
            // Compared by identity with the current socket, so after a release or failure,
            // callbacks from the old socket do nothing.
            handler.post { if (webSocket === socket) block() }
        }
    }

    private fun onFrame(frame: ReceiveMessage) {
        // A frame kind not listed below is ignored. "changed" frames count only when their event
        // name is this room's id.
        when (frame.msg) {
            "connected" -> send(LoginIm(resume = config.user().token(), id = newId(MsgGenerageType.LOGIN)))
            "ping" -> send(Pong())
            "result" -> onResult(frame)
            "nosub" -> fail(frame.error?.reason ?: "subscription refused")
            "changed" -> if (frame.fields?.eventName == config.roomId()) frame.fields?.args?.forEach(::onRoomMessage)
        }
    }

    private fun onResult(frame: ReceiveMessage) {
        // The entry is removed when its result arrives, so a repeated id finds no type. A null
        // type with an error is reported without exiting, and a null type without an error does
        // nothing.
        val type = requests.remove(frame.id)
        // SEND results are handled before the error check, because a failed send only marks its
        // message FAILED and does not call fail.
        if (type == MsgGenerageType.SEND) {
            val message = sending.remove(frame.id)
            if (message != null) {
                onSent(message, frame)
            }
            return
        }
        val error = frame.error
        if (error != null) {
            // Only a refused login ends the screen; other errors are reported and the chat stays
            // open.
            fail(error.reason ?: error.error ?: "error", exit = type == MsgGenerageType.LOGIN)
            return
        }
        when (type) {
            MsgGenerageType.LOGIN -> {
                // loggedIn is set first, so the call in loadMissedMessages goes out at once
                // instead of joining pending.
                loggedIn = true
                state.value = idleState()
                send(SubIm(id = newId(MsgGenerageType.SUB_ROOM_MESSAGE), unique = config.roomId(), type = MsgGenerageType.SUB_ROOM_MESSAGE))
                loadMissedMessages()
                // Copied, then cleared, so the queue starts empty; the queued frames go out in
                // their original order, after the subscribe frame.
                val frames = pending.toList()
                pending.clear()
                for (waiting in frames) {
                    send(waiting)
                }
            }
            MsgGenerageType.HISTORY -> {
                loadingMore = false
                // A history page is stored with no previous message, so its first message always
                // gets a time label.
                messagesLoaded.value = store((frame.result as? MessageHistoryResult)?.messages.orEmpty(), null)
            }
            MsgGenerageType.MISSED_HISTORY -> {
                @Suppress("UNCHECKED_CAST")
                val bodies = frame.result as? List<MessageHistoryResultBody> ?: emptyList()
                // Labelled against the last shown row, so the first missed message shows its time
                // only after the five-minute gap.
                val missed = store(bodies, listener?.currentMessages()?.lastOrNull())
                if (missed.isNotEmpty()) {
                    messagesAppended.value = missed
                }
            }
            else -> {}
        }
    }

    private fun onSent(message: ChatMessage, frame: ReceiveMessage) {
        val body = frame.result as? MessageHistoryResultBody
        // An error on the result marks the message FAILED; a result body, when present, supplies
        // the server's timestamp.
        message.sentStatus = if (frame.error == null) MsgSendStatus.SENT else MsgSendStatus.FAILED
        body?.let { message.ts = ChatMessageDate(it.ts.`$date`) }
        dao.updateAll(message)
        // The shown row with the same uuid gets the new status and ts and is redrawn. With no
        // match or no listener, position is -1 and only the database changes.
        val position = listener?.currentMessages()?.indexOfFirst { it.uuid == message.uuid } ?: -1
        if (position < 0) return
        listener!!.currentMessages()!![position].apply {
            sentStatus = message.sentStatus
            ts = message.ts
        }
        listener!!.refreshItem(position)
    }

    /** A message on the room's stream: someone else's is new; the user's own was shown when it was sent. */
    private fun onRoomMessage(body: MessageHistoryResultBody) {
        val shown = listener?.currentMessages().orEmpty()
        // A row with this body's _id as its uuid already exists, so the message is not added a
        // second time.
        if (shown.any { it.uuid == body._id }) return
        val message = store(listOf(body), shown.lastOrNull()).firstOrNull()
        if (message != null) {
            newMessage.value = message
        }
    }

    /** Stores the messages not shown yet, oldest first, each labelled against the one before it. */
    private fun store(bodies: List<MessageHistoryResultBody>, before: ChatMessage?): List<ChatMessage> {
        // Messages already shown are skipped, and so are bodies without an _id.
        val shown = listener?.currentMessages().orEmpty().map { it.uuid }.toSet()
        var previous = before
        // Sorted by server time so that labels run oldest first. With no earlier message, times
        // 10:00, 10:02 and 10:08 get the labels 10:00, 0 and 10:08.
        val messages = bodies.filter { it._id != null && it._id !in shown }.sortedBy { it.ts.`$date` }.map { body ->
            ChatMessage().apply {
                uuid = body._id!!
                msgId = body.ts.`$date`
                // A message whose sender id equals the config user's id counts as SEND; any other
                // sender, or none, counts as RECEIVE.
                msgStatus = if (body.u?._id == config.user().userId()) MsgStatus.SEND else MsgStatus.RECEIVE
                msgType = MsgType.TEXT
                sentStatus = MsgSendStatus.SENT
                ts = ChatMessageDate(body.ts.`$date`)
                tsc = ChatMessageDate(body.ts.`$date`)
                _updatedAt = ChatMessageDate(body._updatedAt.`$date`)
                timeShow = ChatMessageDate(timeLabel(ts.date, previous))
                textMsgBody = TextMsgBody().apply { message = body.msg }
            }.also { previous = it }
        }
        dao.insertAll(messages)
        // The list is sorted, so its last message is the newest; maxOf keeps latestTime from
        // moving back when an older page is stored.
        messages.lastOrNull()?.let { latestTime = maxOf(latestTime, it.ts.date) }
        return messages
    }

    private fun timeLabel(time: Long, previous: ChatMessage?) =
        if (previous == null || time - previous.ts.date >= TIME_LABEL_GAP) time else 0L

    private fun fail(reason: String, exit: Boolean = false) {
        ChatClient.failureListener?.onFailure(reason)
        // The failure listener, when set, gets every failure; only exit changes the state.
        if (exit) state.value = exitState()
    }
}
