// Stand-in for the customer-service chat server (not reachable here): a WebSocket server over TLS on
// 127.0.0.1:9443 speaking the chat's frames (the beans in com.zalderia.android.im.bean). It keeps one room
// per customer with its messages in memory: connect, login with the room's token, subscription to the
// room's messages, loadHistory, loadMissedMessages, sendMessage (result, then the `changed` frame to the
// room's subscribers) and ping. ChatRoutes hands out the rooms and lets a test post an agent's reply.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.DefaultSSLWebSocketServerFactory
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLContext

class ChatRoom(val customer: String) {
    val rid = UUID.randomUUID().toString()
    val userId = UUID.randomUUID().toString()
    val token = UUID.randomUUID().toString()
    val messages = CopyOnWriteArrayList<JsonObject>()
}

/** A connection's login (its room) and whether it follows the room's messages. */
private class Session {
    var room: ChatRoom? = null
    var subscribed = false
}

private class ChatError(val code: Int, val reason: String) : Exception(reason)

object ChatServer : WebSocketServer(InetSocketAddress("127.0.0.1", 9443)) {
    const val BASE = "wss://127.0.0.1:9443"
    const val AGENT_ID = "agent"
    /** Rooms by customer name. */
    val rooms = ConcurrentHashMap<String, ChatRoom>()

    fun start(ssl: SSLContext) {
        setWebSocketFactory(DefaultSSLWebSocketServerFactory(ssl))
        isDaemon = true
        start()
    }

    fun roomOf(customer: String): ChatRoom = rooms.getOrPut(customer) { ChatRoom(customer) }

    fun message(room: ChatRoom, id: String, senderId: String, sender: String, text: String, ts: Long): JsonObject {
        val date = ApiServer.json("\$date" to ts)
        return ApiServer.json("_id" to id, "rid" to room.rid, "msg" to text, "ts" to date, "_updatedAt" to date,
            "u" to ApiServer.json("_id" to senderId, "username" to sender, "name" to sender))
    }

    /** Stores the message in the room and sends it to the room's subscribers. */
    fun post(room: ChatRoom, message: JsonObject) {
        room.messages.add(message)
        val frame = ApiServer.json("msg" to "changed", "collection" to "stream-room-messages", "id" to "id",
            "fields" to ApiServer.json("eventName" to room.rid, "args" to listOf(message))).toString()
        connections.filter { it.getAttachment<Session>()?.let { s -> s.room === room && s.subscribed } == true }
            .forEach { it.send(frame) }
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = conn.setAttachment(Session())

    override fun onMessage(conn: WebSocket, text: String) {
        val frame = JsonParser.parseString(text).asJsonObject
        val id = frame.get("id")?.asString
        val session = conn.getAttachment<Session>()
        val params = frame.getAsJsonArray("params") ?: JsonArray()
        when (frame.get("msg")?.asString) {
            "connect" -> conn.send(ApiServer.json("msg" to "connected", "session" to UUID.randomUUID().toString()).toString())
            "ping" -> conn.send(ApiServer.json("msg" to "pong").toString())
            "sub" -> conn.send(if (session.room != null && params.firstOrNull()?.asString == session.room!!.rid) {
                session.subscribed = true
                ApiServer.json("msg" to "ready", "subs" to listOf(id))
            } else {
                ApiServer.json("msg" to "nosub", "id" to id, "error" to ApiServer.json("error" to 403, "reason" to "not allowed"))
            }.toString())
            "method" -> {
                var after: (() -> Unit)? = null
                val answer = try {
                    ApiServer.json("msg" to "result", "id" to id,
                        "result" to call(session, frame.get("method").asString, params) { after = it })
                } catch (e: ChatError) {
                    ApiServer.json("msg" to "result", "id" to id, "error" to ApiServer.json("error" to e.code, "reason" to e.reason))
                }
                conn.send(answer.toString())
                after?.invoke()
            }
        }
    }

    /** Runs a method for the session; [then] gets what to do after the result is sent. */
    private fun call(session: Session, method: String, params: JsonArray, then: (() -> Unit) -> Unit): Any {
        if (method == "login") {
            val token = params.firstOrNull()?.asJsonObject?.get("resume")?.asString
            val room = rooms.values.firstOrNull { it.token == token }
                ?: throw ChatError(403, "You've been logged out by the server. Please log in again.")
            session.room = room
            return ApiServer.json("id" to room.userId, "token" to room.token)
        }
        val room = session.room ?: throw ChatError(401, "must be logged in")
        fun date(element: JsonElement?) = element?.takeIf { it.isJsonObject }?.asJsonObject?.get("\$date")?.asLong
        fun ts(message: JsonObject) = message.getAsJsonObject("ts").get("\$date").asLong
        return when (method) {
            "loadHistory" -> {
                checkRoom(room, params)
                val end = date(params.get(1)) ?: Long.MAX_VALUE
                ApiServer.json("messages" to room.messages.filter { ts(it) < end }.sortedByDescending(::ts)
                    .take(params.get(2).asInt), "unreadNotLoaded" to 0)
            }
            "loadMissedMessages" -> {
                checkRoom(room, params)
                val start = date(params.get(1)) ?: 0
                room.messages.filter { ts(it) > start }.sortedBy(::ts)
            }
            "sendMessage" -> {
                val sent = params.first().asJsonObject
                if (sent.get("rid")?.asString != room.rid) throw ChatError(403, "not allowed")
                val stored = message(room, sent.get("_id")?.asString ?: UUID.randomUUID().toString(), room.userId,
                    room.customer, sent.get("msg").asString, System.currentTimeMillis())
                then { post(room, stored) }
                stored
            }
            else -> throw ChatError(404, "Method '$method' not found")
        }
    }

    private fun checkRoom(room: ChatRoom, params: JsonArray) {
        if (params.firstOrNull()?.asString != room.rid) throw ChatError(403, "not allowed")
    }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}

    override fun onError(conn: WebSocket?, ex: Exception) {}

    override fun onStart() {}
}
