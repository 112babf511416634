// Stand-in for the chat-connect endpoint (api.chatsdk.io, see ChatServer): `customers/client_connect` gives
// the customer (by name) their room on the chat server; `_standin/chat_reply` posts an agent's reply.
package standin

import standin.ApiServer.Status
import java.util.UUID

fun ApiServer.chatRoutes() {
    route("POST", "customers/client_connect") { call ->
        val name = call.param("name")
        if (name.isNullOrEmpty()) return@route Status(422, json("status" to "error", "message" to "name is missing"))
        val room = ChatServer.roomOf(name)
        json("status" to "success", "base" to ChatServer.BASE, "rid" to room.rid, "id" to room.userId, "name" to name,
            "username" to name, "token" to room.token, "config" to json("welcome" to "Welcome! How can we help?"))
    }
    /** {name: the customer, msg, ts: optional time in ms} */
    route("POST", "_standin/chat_reply", open = true) { call ->
        val room = ChatServer.roomOf(call.param("name")!!)
        val ts = call.param("ts")?.toLong() ?: System.currentTimeMillis()
        ChatServer.post(room, ChatServer.message(room, UUID.randomUUID().toString(), ChatServer.AGENT_ID, "Support", call.param("msg")!!, ts))
        json("ok" to true)
    }
}
