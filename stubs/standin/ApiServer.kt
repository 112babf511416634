// Stand-in for the VPN service's REST API server (not reachable here): a small working replacement that
// keeps users, tokens and lines in memory and serves the app's API over HTTPS on this machine. The
// build maps the API's fixed host names to 127.0.0.1 and makes the certificate (see pom.xml).
// Paths under /_standin/ are the stand-in's own calls, for tests and runs (`_standin/notice` sets or clears the
// service's notice).
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class User(val id: String, var uuid: String?) {
    var email: String? = null
    var mobile: String? = null
    var password: String? = null
    var endTime = Date(0)
    var tryAvailableTime = Date()
    var tryExpirationTime = Date(0)
    var questionnaireCompleted = false
    val isPremium get() = endTime.after(Date())
}

class Call(val exchange: HttpExchange, val user: User?) {
    val query: Map<String, String> = parse(exchange.requestURI.rawQuery)
    val body: JsonObject = exchange.requestBody.readBytes().toString(Charsets.UTF_8).let {
        if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject
    }

    /** A parameter from the JSON body or the query string. */
    fun param(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.asString ?: query[name]

    private fun parse(raw: String?) = raw?.split("&")?.filter { "=" in it }?.associate {
        URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
    } ?: emptyMap()
}

class Line(val area: String, val country: String, val name: String, val level: Int)

object ApiServer {
    const val TRIAL_MS = 30 * 60 * 1000L
    val users = ConcurrentHashMap<String, User>()
    val tokens = ConcurrentHashMap<String, User>()
    /** Host names whose `ping` fails, to try the app's choice of host. */
    val downHosts: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val lines = listOf(
        Line("us-free", "US", "losangeles", -1), Line("jp-free", "JP", "tokyo", -1),
        Line("sg-premium", "SG", "singapore", 0), Line("de-premium", "DE", "frankfurt", 0))
    val connections = ConcurrentHashMap<String, User>()
    /** The operator's notice (`_standin/notice`), sent with every `e` while it is set. */
    @Volatile var notice: JsonObject? = null

    private val gson = Gson()
    private val routes = HashMap<String, (Call) -> Any>()
    private var server: HttpsServer? = null

    fun iso(date: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(date)

    fun json(vararg pairs: Pair<String, Any?>): JsonObject = gson.toJsonTree(mapOf(*pairs)).asJsonObject

    /** Serves [path] to signed-in users only (401 otherwise), or to anyone when [open]. */
    fun route(method: String, path: String, open: Boolean = false, handler: (Call) -> Any) {
        routes["$method /$path"] = { call -> if (open || call.user != null) handler(call) else Status(401, json("message" to "unauthorized")) }
    }

    class Status(val code: Int, val body: Any, val headers: Map<String, String> = emptyMap())

    fun newToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user }

    fun self(user: User) = json(
        "id" to user.id, "email" to user.email, "mobile" to user.mobile,
        "user_type" to if (user.isPremium) "premium" else null, "end_time" to iso(user.endTime),
        "try_available_time" to iso(user.tryAvailableTime), "try_expiration_time" to iso(user.tryExpirationTime),
        "questionnaire_completed" to user.questionnaireCompleted)

    init {
        route("GET", "ping", open = true) { call ->
            val host = call.exchange.requestHeaders.getFirst("Host")?.substringBefore(":")
            if (host in downHosts) Status(503, "down") else "pong"
        }
        route("POST", "users/verifications/sign_in_by_uuid", open = true) { call ->
            val uuid = call.param("uuid")
            if (uuid.isNullOrEmpty()) return@route Status(422, json("message" to "uuid is missing"))
            val user = users.values.firstOrNull { it.uuid == uuid && it.email == null && it.mobile == null }
                ?: User(UUID.randomUUID().toString(), uuid).also { users[it.id] = it }
            Status(200, json("ok" to true), mapOf("Authorization" to "Bearer ${newToken(user)}"))
        }
        route("GET", "e") { call ->
            json("ok" to true, "time_now" to iso(Date()), "self" to self(call.user!!),
                "ads_setting" to 31, "ads_type" to "google", "questionnaire_setting" to !call.user.questionnaireCompleted,
                "sharing_statement" to "A fast VPN for everyone: https://app.example/share",
                "systemNotification" to (notice ?: json("show" to false)))
        }
        route("GET", "tunnel_list", open = true) {
            json("ok" to true, "data" to lines.map { json("area" to it.area, "country" to it.country, "name" to it.name, "level" to it.level) })
        }
        route("GET", "users/select") { call ->
            val index = lines.indexOfFirst { it.area == call.param("area") }
            val line = lines.getOrNull(index) ?: return@route json("ok" to false, "message" to "unknown area")
            if (line.level >= 0 && !call.user!!.isPremium) return@route json("ok" to false, "message" to "this line is for premium users")
            val connection = UUID.randomUUID().toString().also { connections[it] = call.user!! }
            val profile = json("id" to index + 1, "host" to "${line.area}.vpnservice.example", "remotePort" to 8388,
                "password" to call.user!!.id, "method" to "aes-256-gcm", "areaCode" to line.area,
                "token" to connection, "countryCode" to line.country, "sn" to "${line.area}-1")
            val kind = if (call.param("type") == "PROXY") "proxy" else "ss"
            json("ok" to true, "connection_id" to connection,
                "config" to json("expiration" to Date().time / 1000 + 24 * 3600, kind to profile))
        }
        route("POST", "users/try_premium") { call ->
            val user = call.user!!
            val now = Date()
            if (user.tryAvailableTime.after(now)) return@route json("ok" to false, "message" to "the trial is not available yet")
            user.tryExpirationTime = Date(now.time + TRIAL_MS)
            user.endTime = maxOf(user.endTime, user.tryExpirationTime)
            user.tryAvailableTime = Date(now.time + 24 * 3600 * 1000L)
            json("ok" to true, "time_now" to iso(now), "try_expiration_time" to iso(user.tryExpirationTime),
                "try_available_time" to iso(user.tryAvailableTime))
        }
        route("POST", "_standin/notice", open = true) { call ->
            val message = call.param("message")
            notice = if (message.isNullOrEmpty()) null else json("show" to true, "message" to message, "link" to call.param("link"))
            json("ok" to true)
        }
        route("POST", "_standin/host_down", open = true) { call ->
            val host = call.param("host")!!
            if (call.param("down") == "false") downHosts.remove(host) else downHosts.add(host)
            json("ok" to true)
        }
        accountRoutes()
        chatRoutes()
        paymentRoutes()
        questionnaireRoutes()
    }

    /** Starts the server once, on 127.0.0.1:443 with the key store that the build made. */
    @Synchronized
    fun start() {
        if (server != null) return
        val password = "changeit".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply {
            FileInputStream(System.getProperty("standin.keystore")).use { load(it, password) }
        }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, password) }.keyManagers, null, null)
        }
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", 443), 50).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { exchange -> exchange.use { handle(it) } }
            executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
            start()
        }
        ChatServer.start(ssl)
    }

    private fun handle(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val handler = routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
        val result = try {
            handler?.invoke(Call(exchange, token?.let { tokens[it] })) ?: Status(404, json("message" to "not found"))
        } catch (e: Exception) {
            Status(500, json("message" to e.toString()))
        }
        val status = result as? Status ?: Status(200, result)
        status.headers.forEach { exchange.responseHeaders.add(it.key, it.value) }
        val bytes = (status.body as? String ?: gson.toJson(status.body)).toByteArray()
        exchange.sendResponseHeaders(status.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
