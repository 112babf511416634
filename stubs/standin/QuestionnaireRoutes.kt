// Stand-in for the VPN service's questionnaire and feedback API (part of the REST API stand-in, see ApiServer):
// saved answers, a verification code per user, completion, and connection ratings, all in memory.
package standin

import com.google.gson.JsonArray
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/** Saved answers (likes, occupation) by user id. */
private val details = ConcurrentHashMap<String, JsonArray>()
/** The last questionnaire code sent, by user id: the phone it went to, and the code. */
private val codes = ConcurrentHashMap<String, Pair<String, String>>()
/** Ratings by connection id. */
private val ratings = ConcurrentHashMap<String, Int>()

private fun Call.phone() = "+${param("country_code")} ${param("mobile")?.trim()}"

fun ApiServer.questionnaireRoutes() {
    route("GET", "users/questionnaires") { call ->
        json("ok" to true, "data" to json("details" to (details[call.user!!.id] ?: JsonArray())))
    }
    route("POST", "users/questionnaires/update_details") { call ->
        val answers = call.body.get("details")?.takeIf { it.isJsonArray }
            ?: return@route json("ok" to false, "message" to "details are missing")
        details[call.user!!.id] = answers.asJsonArray
        json("ok" to true)
    }
    route("POST", "users/send_questionnaire_code") { call ->
        if (call.param("mobile").isNullOrBlank()) return@route json("ok" to false, "message" to "The phone number is missing")
        val code = "%06d".format(Random.nextInt(1000000))
        codes[call.user!!.id] = call.phone() to code
        println("stand-in: questionnaire code for ${call.phone()}: $code")
        json("ok" to true, "message" to "The code was sent to ${call.phone()}")
    }
    route("POST", "users/questionnaires/complete") { call ->
        val user = call.user!!
        if (codes[user.id] != call.phone() to call.param("code")) {
            return@route json("ok" to false, "message" to "The verification code is wrong")
        }
        codes.remove(user.id)
        call.body.get("details")?.takeIf { it.isJsonArray }?.let { details[user.id] = it.asJsonArray }
        user.questionnaireCompleted = true
        json("ok" to true)
    }
    route("POST", "users/feedback") { call ->
        val id = call.param("id") ?: ""
        val rating = call.param("rating")?.toIntOrNull()
        if (connections[id] != call.user || rating == null) return@route ApiServer.Status(422, json("message" to "unknown connection or rating"))
        ratings[id] = rating
        json("ok" to true)
    }
    route("POST", "_standin/questionnaire_code", open = true) { call ->
        json("code" to codes.values.firstOrNull { it.first == call.phone() }?.second)
    }
    route("POST", "_standin/feedback", open = true) { call ->
        json("rating" to ratings[call.param("id") ?: ""])
    }
}
