/*
 * Starts a purchase either through the Play billing helper or through a server endpoint that
 * returns a payment link. The helper is built with the product ids at construction and fills
 * skuDetails through its callback. pay works on an IO coroutine and picks the path by channel,
 * while refreshBilling and disconnectBilling open and close the helper's connections.
 */
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PaymentsUtil {
    /**
     * Stays null until the helper's callback delivers details, and googlePay looks products up
     * here.
     */
    private var skuDetails: List<SkuDetails>? = null

    private val skuIdsByMonths = mapOf(
            1 to "basic_7_4399d8d5_4e0a_4424_9886_1a0e21cee72d",
            3 to "basic_30_4399d8d5_4e0a_4424_9886_1a0e21cee72d",
            6 to "basic_180_4399d8d5_4e0a_4424_9886_1a0e21cee72d",
            12 to "basic_360_4399d8d5_4e0a_4424_9886_1a0e21cee72d")
    private var billingClient: GooglePayHelper? = null

    init {
        if (billingClient == null) billingClient =
            GooglePayHelper(
                skuIdsByMonths.values.toList(),
                { skuDetails = it })
        refreshBilling()
    }

    private suspend fun loadSkuDetails() = suspendCoroutine<Boolean> { cont ->
        if (billingClient == null) billingClient =
                GooglePayHelper(skuIdsByMonths.values.toList(), {
                    skuDetails = it
                    cont.resume(true)
                })

        refreshBilling()
    }

    private suspend fun googlePay(days: Int, goodId: String, userId: String, activity: Activity) {
        if (skuDetails == null) loadSkuDetails()

        // The product id is rebuilt from days and goodId, with dashes turned into underscores. For
        // example, days 30 and goodId a-b give basic_30_a_b. If nothing matches, no billing flow
        // starts.
        val details = skuDetails?.find { it.sku == "basic_${days}_${goodId.replace("-", "_")}" }
        if (details != null) billingClient?.launchBillingFlow(activity, details, userId)
    }

    fun pay(
            goodId: String,
            days: Int,
            channel: String,
            couponCode: String,
            userId: String,
            activity: Activity
    ) {
        // This body is used only by the server path; the googlePay path ignores it.
        val p = JSONObject()
        p.put("goodId", goodId)
        p.put("days", days)
        p.put("channel", channel)
        p.put("couponCode", couponCode)

        // Any Throwable from either path is caught and only logged, so pay never reports failure
        // to its caller.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (channel == "googlePay") {
                    googlePay(
                            days = days,
                            goodId = goodId,
                            userId = userId,
                            activity = activity
                    )
                } else {
                    // Resolves the endpoint URL and posts the body inside withProcessBar, whose
                    // result is checked below.
                    val result = activity.withProcessBar {
                        val url = getAbsoluteUrlAsync("users/payments/pay").await()
                        postJson(url, p)
                    }

                    // Only a JSON object with redirect_url opens the link with ACTION_VIEW; any
                    // other result is dropped silently.
                    if (result is JSONObject) {
                        if (result.has("redirect_url")) {
                            val intent = Intent(
                                    Intent.ACTION_VIEW, Uri.parse(result.getString("redirect_url"))
                            )
                            activity.startActivity(intent)

                            val preferences = defaultPrefs
                            val editor = preferences.edit()
                            // getString throws if payment_id is absent, after the link has already
                            // opened; the catch below logs it.
                            editor.putString("PAYMENT_ID", result.getString("payment_id"))
                            editor.apply()
                        }
                    }
                }
            } catch (e: Throwable) {
                logError("Payments Failed ${e.message}")
            }
        }
    }

    fun refreshBilling() {
        billingClient?.startDataSourceConnections()
    }

    /**
     * refreshBilling can reopen the connections of the same helper later.
     */
    fun disconnectBilling() {
        billingClient?.endDataSourceConnections()
    }
}
