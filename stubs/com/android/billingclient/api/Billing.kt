// Stand-in for Google Play Billing 4.0 (the Play Store cannot run here): the members the app calls, over the
// Play account of this device kept in StandInPlay. The account owns nothing, so a billing flow ends unpaid,
// until a test's own StandInPlay.givePurchase call gives it a purchase. Answers arrive on the main thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** The Play account of this device: the subscriptions it owns. */
object StandInPlay {
    val purchases = CopyOnWriteArrayList<Purchase>()

    /** A test's own call: the account now owns [sku]. The token is kept in a system property, where the API
     *  stand-in (running outside Robolectric's sandbox) checks that Play issued it. */
    fun givePurchase(sku: String): Purchase = Purchase(sku, UUID.randomUUID().toString()).also {
        purchases += it
        System.setProperty("standin.play.${it.purchaseToken}", sku)
    }

    /** The sku that a purchase token was issued for, or null for a token Play never issued. */
    fun skuOf(purchaseToken: String): String? = System.getProperty("standin.play.$purchaseToken")
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

class SkuDetails(val originalJson: String) {
    val sku: String get() = JSONObject(originalJson).getString("productId")
}

class Purchase(val sku: String, val purchaseToken: String) {
    /**
     * Always PURCHASED in this stub. In Play Billing a purchase can also be pending.
     */
    val purchaseState = PurchaseState.PURCHASED
    var isAcknowledged = false
        internal set

    override fun toString() = "Purchase($sku, $purchaseToken)"

    object PurchaseState {
        const val PURCHASED = 1
    }

    class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class SkuDetailsParams(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = ""
        fun setSkusList(skusList: List<String>) = apply { skus = skusList }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams(val skuDetails: SkuDetails, val obfuscatedAccountId: String?) {
    class Builder {
        private var details: SkuDetails? = null
        private var accountId: String? = null
        fun setObfuscatedAccountId(obfuscatedAccountId: String) = apply { accountId = obfuscatedAccountId }
        fun setSkuDetails(skuDetails: SkuDetails) = apply { details = skuDetails }
        fun build() = BillingFlowParams(details!!, accountId)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private val main = Handler(Looper.getMainLooper())
    var isReady = false
        private set

    fun startConnection(stateListener: BillingClientStateListener) {
        // Setup here always succeeds with OK. In Play Billing it can fail, for example with
        // BILLING_UNAVAILABLE.
        main.post {
            isReady = true
            stateListener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun endConnection() {
        isReady = false
    }

    /** Every sku asked for is one the app sells. */
    fun querySkuDetailsAsync(params: SkuDetailsParams, responseListener: SkuDetailsResponseListener) {
        // Play Billing returns details only for products set up in the Play Console. This stub
        // returns details for any sku asked for.
        val details = params.skusList.map {
            SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).toString())
        }
        main.post { responseListener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details.toMutableList()) }
    }

    /** The app sells subscriptions only: every purchase the account owns is one. */
    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), StandInPlay.purchases.toList())

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, responseListener: AcknowledgePurchaseResponseListener) {
        val purchase = StandInPlay.purchases.firstOrNull { it.purchaseToken == params.purchaseToken }
        purchase?.isAcknowledged = true
        val code = if (purchase != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main.post { responseListener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    /** There is no payment sheet: the user leaves it unpaid, unless the account already owns the sku. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val owned = StandInPlay.purchases.any { it.sku == params.skuDetails.sku }
        val code = if (owned) BillingResponseCode.ITEM_ALREADY_OWNED else BillingResponseCode.USER_CANCELED
        // The purchase list is always null here, even for an owned sku.
        main.post { listener.onPurchasesUpdated(BillingResult(code), null) }
        return BillingResult(BillingResponseCode.OK)
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener!!)
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val SUBS = "subs"
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder(context)
    }
}
