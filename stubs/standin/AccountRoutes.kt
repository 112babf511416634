// Stand-in routes of the VPN service's REST API (see ApiServer) for accounts: sign-up by email, sign-in by
// password or by a one-time code, password reset by code and password change. Passwords are kept hashed; a
// code that the service would send by SMS or mail is printed instead, and a test reads it with `_standin/code`.
package standin

import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/** The one-time codes waiting to be used, by the email or number they were sent to. */
private val codes = ConcurrentHashMap<String, String>()

private fun hash(password: String) =
    MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

private fun ApiServer.account(name: String) = users.values.firstOrNull { it.email == name || it.mobile == name }

private fun sendCode(to: String, countryCode: String? = null) {
    val code = Random.nextInt(100000, 1000000).toString()
    codes[to] = code
    println("stand-in: code $code sent to ${countryCode?.let { "+$it " } ?: ""}$to")
}

private fun useCode(to: String, code: String?) = code != null && codes.remove(to, code)

/** Answers [body] with a new token for [user] in the `Authorization` header, as a sign-in does. */
private fun ApiServer.signedIn(user: User, uuid: String?, body: Any = json("ok" to true)): ApiServer.Status {
    if (uuid != null) user.uuid = uuid
    return ApiServer.Status(200, body, mapOf("Authorization" to "Bearer ${newToken(user)}"))
}

fun ApiServer.accountRoutes() {
    route("POST", "users", open = true) { call ->
        val email = call.param("email_or_mobile")?.trim().orEmpty()
        val password = call.param("password").orEmpty()
        when {
            "@" !in email -> json("message" to "Please enter a valid email")
            password != call.param("password_confirmation") -> json("message" to "The passwords do not match")
            account(email) != null -> json("message" to "This email is already registered")
            else -> signedIn(User(UUID.randomUUID().toString(), null).also {
                it.email = email
                it.password = hash(password)
                users[it.id] = it
            }, call.param("uuid"))
        }
    }
    route("POST", "users/sign_in", open = true) { call ->
        val name = call.param("email_or_mobile")?.trim().orEmpty()
        val code = call.param("code")
        val user = if (code != null) {
            if (!useCode(name, code)) return@route json("message" to "The code is wrong or has expired")
            // The first sign-in with a code makes the account.
            account(name) ?: User(UUID.randomUUID().toString(), null).also {
                if ("@" in name) it.email = name else it.mobile = name
                users[it.id] = it
            }
        } else {
            account(name)?.takeIf { it.password == hash(call.param("password").orEmpty()) }
                ?: return@route json("message" to "The account or password is wrong")
        }
        signedIn(user, call.param("uuid"))
    }
    route("POST", "users/send_login_code", open = true) { call ->
        val to = call.param("email_or_mobile")?.trim().orEmpty()
        if (to.isEmpty()) return@route json("ok" to false, "message" to "Please enter your phone number")
        sendCode(to, call.param("country_code"))
        json("ok" to true, "message" to "The code has been sent")
    }
    route("POST", "users/send_find_password_code", open = true) { call ->
        val to = call.param("email_or_mobile")?.trim().orEmpty()
        if (account(to) == null) return@route json("ok" to false, "message" to "No account has this email")
        sendCode(to)
        json("ok" to true, "message" to "The code has been sent")
    }
    route("POST", "users/passwords/reset_password_by_code", open = true) { call ->
        val name = call.param("email_or_mobile")?.trim().orEmpty()
        val password = call.param("password").orEmpty()
        val user = account(name)
        when {
            password.isEmpty() || password != call.param("password_confirmation") ->
                json("ok" to false, "message" to "Please enter the new password twice")
            user == null || !useCode(name, call.param("code")) ->
                json("ok" to false, "message" to "The code is wrong or has expired")
            else -> {
                user.password = hash(password)
                signedIn(user, null, json("ok" to true, "message" to "Your password has been reset"))
            }
        }
    }
    route("PUT", "users/passwords") { call ->
        val user = call.user!!
        val password = call.param("new_password").orEmpty()
        when {
            user.password == null || user.password != hash(call.param("old_password").orEmpty()) ->
                json("ok" to false, "message" to "The old password is wrong")
            password.isEmpty() || password != call.param("password_confirmation") ->
                json("ok" to false, "message" to "The passwords do not match")
            else -> {
                user.password = hash(password)
                json("ok" to true, "message" to "Your password has been changed")
            }
        }
    }
    route("POST", "_standin/code", open = true) { call -> json("code" to codes[call.param("to")]) }
}
