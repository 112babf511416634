/*
 * Gson deserializer for incoming frames. It first parses every ordinary field, then replaces the
 * untyped result by looking at its JSON shape. An array becomes a list of
 * MessageHistoryResultBody. An object with messages becomes a MessageHistoryResult, and an object
 * with msg becomes one MessageHistoryResultBody. A primitive result, or an object with neither
 * key, keeps the value from the first parse.
 */
package com.zalderia.android.im.bean

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ReceiveMessageDeserilizer : JsonDeserializer<ReceiveMessage> {
    override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): ReceiveMessage {
        // A plain Gson without this adapter registered keeps the first parse from calling back
        // into deserialize.
        val gson = Gson()
        // After this parse, result holds only Gson's generic maps or lists; the checks below give
        // it typed beans.
        val message = gson.fromJson<ReceiveMessage>(element, ReceiveMessage::class.java)
        element?.asJsonObject?.let { json ->
            if (json.has("result")) {
                val resultJsonElment = json.get("result")
                when {
                    resultJsonElment.isJsonArray -> message.result = gson.fromJson<ArrayList<MessageHistoryResultBody>>(resultJsonElment, object : TypeToken<ArrayList<MessageHistoryResultBody>>() {}.type)
                    resultJsonElment.isJsonObject -> resultJsonElment.asJsonObject?.let { resultJson ->
                        if (resultJson.has("messages")) {
                            message.result = gson.fromJson<MessageHistoryResult>(resultJsonElment, MessageHistoryResult::class.java)
                        } else if (resultJson.has("msg")) {
                            message.result = gson.fromJson<MessageHistoryResultBody>(resultJsonElment, MessageHistoryResultBody::class.java)
                        }
                    }
                }
            }
        }
        return message
    }
}
