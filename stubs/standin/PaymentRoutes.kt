// Stand-in for the VPN service's goods, payment, coupon and redeem-code endpoints (part of the REST API
// stand-in in ApiServer.kt): payments, Google Play purchase confirmations and redeem codes kept in memory,
// each paid one moving the user's end time. Its own calls for tests: _standin/payment_paid (the payment page
// was paid), _standin/redeem_code (the service gives a user a code), _standin/redeem_codes_down.
package standin

import com.android.billingclient.api.StandInPlay
import standin.ApiServer.Status
import java.time.OffsetDateTime
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Payment(val id: String, val user: User, val days: Int, val price: Int, val channel: String?) {
    @Volatile var state = "pending"
}

class RedeemCode(val id: String, val owner: User, val value: Int, val byHour: Boolean, val deadTime: String?) {
    @Volatile var isValid = true
    @Volatile var usedBy: User? = null
    val usable get() = isValid && (deadTime == null || OffsetDateTime.parse(deadTime).isAfter(OffsetDateTime.now()))
}

private const val GOOD_ID = "4399d8d5-4e0a-4424-9886-1a0e21cee72d"
/** Cents for each plan's days. */
private val pricesByDays = linkedMapOf(7 to 299, 30 to 999, 180 to 4999, 360 to 9999)
/** Known coupons: percent off. */
private val coupons = mapOf("HALFOFF" to 50)
private val payments = ConcurrentHashMap<String, Payment>()
private val redeemCodes = CopyOnWriteArrayList<RedeemCode>()
private val confirmedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
@Volatile private var redeemCodesDown = false

private fun extend(user: User, hours: Long) {
    user.endTime = Date(maxOf(user.endTime.time, System.currentTimeMillis()) + hours * 3600_000)
}

/** The plan's price in cents for [goodId] and [days], less a known coupon's share; null for no such plan. */
private fun price(goodId: String?, days: String?, coupon: String?): Int? {
    val cents = pricesByDays[days?.toIntOrNull()]?.takeIf { goodId == GOOD_ID } ?: return null
    return cents * (100 - (coupons[coupon?.uppercase()] ?: 0)) / 100
}

fun ApiServer.paymentRoutes() {
    route("GET", "inapp/all_goods", open = true) {
        json("ok" to true, "goods" to listOf(json("id" to GOOD_ID, "title" to "Premium", "good_type" to "subscription",
            "days" to pricesByDays.keys.map { "$it" }, "price_by_days" to pricesByDays.mapKeys { "${it.key}" })))
    }
    route("POST", "users/payments/try_coupon") { call ->
        val code = call.param("code")?.uppercase()
        val price = price(call.param("goodId"), call.param("days"), code)
        if (price == null || code !in coupons) json("ok" to false, "message" to "unknown coupon")
        else json("ok" to true, "price" to price)
    }
    route("POST", "users/payments/pay") { call ->
        val coupon = call.param("couponCode").orEmpty()
        if (coupon.isNotEmpty() && coupon.uppercase() !in coupons) return@route json("ok" to false, "message" to "unknown coupon")
        val price = price(call.param("goodId"), call.param("days"), coupon)
            ?: return@route json("ok" to false, "message" to "unknown plan")
        val payment = Payment(UUID.randomUUID().toString(), call.user!!, call.param("days")!!.toInt(), price, call.param("channel"))
        payments[payment.id] = payment
        val host = call.exchange.requestHeaders.getFirst("Host") ?: "localhost"
        json("ok" to true, "payment_id" to payment.id, "redirect_url" to "https://$host/payments/checkout?id=${payment.id}")
    }
    // The payment page that redirect_url opens.
    route("GET", "payments/checkout", open = true) { call ->
        val payment = payments[call.param("id")] ?: return@route Status(404, "no such payment")
        "<html><body><p>${payment.days} days: ${payment.price / 100}.${"%02d".format(payment.price % 100)} " +
            "by ${payment.channel}</p><p>State: ${payment.state}</p></body></html>"
    }
    route("POST", "users/payments/state") { call ->
        val payment = payments[call.param("id")]?.takeIf { it.user == call.user }
            ?: return@route json("ok" to false, "message" to "no such payment")
        json("ok" to true, "state" to payment.state)
    }
    route("POST", "_standin/payment_paid", open = true) { call ->
        val payment = payments[call.param("payment_id")] ?: return@route Status(404, json("message" to "no such payment"))
        if (payment.state != "succeeded") extend(payment.user, payment.days * 24L)
        payment.state = "succeeded"
        json("ok" to true)
    }
    // A purchase token Play issued for a basic_<days>_... subscription extends the user once.
    route("POST", "users/payments/confirm_google_pay") { call ->
        val token = call.param("purchase_token").orEmpty()
        val sku = StandInPlay.skuOf(token) ?: return@route json("ok" to false, "message" to "unknown purchase")
        if (confirmedTokens.add(token)) extend(call.user!!, sku.split("_")[1].toLong() * 24)
        json("ok" to true)
    }
    route("GET", "users/redeem_codes") { call ->
        if (redeemCodesDown) return@route Status(503, json("message" to "unavailable"))
        json("ok" to true, "data" to redeemCodes.filter { it.owner == call.user }.map {
            json("id" to it.id, "value" to it.value, "by_hour" to it.byHour, "is_valid" to it.isValid,
                "dead_time" to it.deadTime, "owner_id" to it.owner.id, "user_id" to it.usedBy?.id)
        })
    }
    // Anyone may use a code (the main screen's voucher dialog); with to_check, only the code's owner (the list).
    route("POST", "users/redeem_codes/consume") { call ->
        val code = redeemCodes.firstOrNull { it.id.equals(call.param("code"), ignoreCase = true) }
        when {
            code == null -> json("ok" to false, "message" to "This code does not exist")
            !code.usable -> json("ok" to false, "message" to "This code has been used or has expired")
            call.param("to_check") == "true" && code.owner != call.user ->
                json("ok" to false, "message" to "This code is not yours")
            else -> {
                code.isValid = false
                code.usedBy = call.user
                extend(call.user!!, if (code.byHour) code.value.toLong() else code.value * 24L)
                json("ok" to true, "message" to "Redeemed: ${code.value} ${if (code.byHour) "hours" else "days"}")
            }
        }
    }
    route("POST", "_standin/redeem_code", open = true) { call ->
        val owner = users[call.param("user_id")] ?: return@route Status(404, json("message" to "no such user"))
        val id = (1..9).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
        val code = RedeemCode(id, owner, call.param("value")!!.toInt(), call.param("by_hour") == "true", call.param("dead_time"))
        code.isValid = call.param("is_valid") != "false"
        redeemCodes += code
        json("ok" to true, "id" to id)
    }
    route("POST", "_standin/redeem_codes_down", open = true) { call ->
        redeemCodesDown = call.param("down") != "false"
        json("ok" to true)
    }
}
