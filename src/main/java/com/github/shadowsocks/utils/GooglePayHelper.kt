/*
 * Wraps a Play Billing client for subscription products. startDataSourceConnections builds the
 * client once and connects it, and a successful setup both fetches details for the given SKU IDs
 * and scans the owned subscriptions. Purchases reported by the library listener are acknowledged
 * directly. Owned subscriptions found by the scan are first confirmed with a server endpoint and
 * acknowledged only when the server answers ok. The nullable billingClient is the shared state,
 * and every billing call goes through it null-safely, so nothing happens before
 * startDataSourceConnections. launchBillingFlow needs SkuDetails, such as those passed to the
 * callback.
 */
package com.github.shadowsocks.utils

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.fool.android.R
import com.github.shadowsocks.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds the Billing Client instance, and the IDs and details of the In-app SKUs.
 *
 * The definition and start of the Billing Client happens in [startDataSourceConnections].
 */
class GooglePayHelper(private val skus: List<String>,private val skuDetailsCallback: ((List<SkuDetails>) -> Unit)?,
 ) {


    /**
     * Null until initBillingClient runs, and then kept for the helper's lifetime, including across
     * reconnects and after endDataSourceConnections.
     */
    private var billingClient: BillingClient? = null


    /**
     * Starts the connection of the [BillingClient] and sets up the [BillingClientStateListener].
     * Returns false if the client is already connected.
     *
     * onBillingSetupFinished will be called when the set-up is completed.
     *
     */
    private fun connectToPlayBillingService(): Boolean {
        logDebug("connectToPlayBillingService")
        // A ready client is not connected a second time, which also ends the reconnect loop below.
        if (billingClient?.isReady == true) {
            return false
        }
        // With a null client this does nothing but still returns true.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                onBillingSetupFinished2(billingResult)

            }

            override fun onBillingServiceDisconnected() {
                logDebug("onBillingServiceDisconnected")
                // Reconnects at once on every disconnect. The ready check above stops this once
                // the service is back.
                connectToPlayBillingService()
            }
        })
        return true
    }

    /**
     * Query the SKUs that are available for this app and pass them to the callback.
     */
    private fun querySkuDetails(skuType: String, skuList: List<String>) {

        // Callers here always pass SUBS and the constructor's skus list.
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        logDebug("querySkuDetailsAsync for $skuType")
        billingClient?.querySkuDetailsAsync(params,object:SkuDetailsResponseListener{
            override fun onSkuDetailsResponse(p0: BillingResult, p1: MutableList<SkuDetails>?) {
                // Errors are only logged, and an OK result with a null or empty list is dropped,
                // so the callback only ever receives a non-empty list.
                if (p0.responseCode != BillingClient.BillingResponseCode.OK) {
                    logDebug(p0.debugMessage)
                } else if(!p1.isNullOrEmpty()) {
                    skuDetailsCallback?.invoke(p1)
                }
            }

        })
    }

    /**
     * Called by the Billing Library when new purchases are detected.
     */
    private fun onPurchasesUpdated2(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        logDebug("onPurchasesUpdated ${billingResult.responseCode} ${billingResult.debugMessage}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
            BillingClient.BillingResponseCode.OK -> {
                // A null list is a no-op. Each purchase takes the direct acknowledgement path,
                // without the server confirmation used for scanned subscriptions.
                purchases?.forEach {
                    handlePurchase(it)
                }

            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                logDebug(billingResult.debugMessage)
                // An already-owned item triggers a rescan, so an unacknowledged subscription goes
                // through the server confirmation path.
                queryPurchasesHistory()
            }
            else -> {
                logDebug(billingResult.debugMessage)
            }
        }
    }

    private fun queryPurchasesHistory() {
        // Called synchronously on the caller's thread and limited to subscriptions. A null client
        // yields no results and only the log line.
        val purchasesResult = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
        purchasesResult?.purchasesList?.forEach {
            handlePurchaseHistory(it)
        }
        logDebug(
            "queryPurchasesHistory results:${purchasesResult?.purchasesList} size: ${purchasesResult?.purchasesList?.size} "
        )

    }

    private fun handlePurchase(purchase: Purchase) {
        logDebug("handlePurchase $purchase isAcknowledged: ${purchase.isAcknowledged}")
        // Pending or unspecified purchases are skipped.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // The coroutine runs on GlobalScope, so it is not cancelled by
            // endDataSourceConnections.
            GlobalScope.launch(Dispatchers.Main) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                    // acknowledgePurchase reports its result through AcknowledgePurchaseListener,
                    // so this block only issues the request.
                    withContext(Dispatchers.IO) {
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams.build(),
                            AcknowledgePurchaseListener
                        )
                    }
                }

            }
        }
    }

    private fun handlePurchaseHistory(purchase: Purchase) {
        logDebug(
            "handlePurchaseHistory $purchase " +
                    "handlePurchase.purchaseState: ${purchase.purchaseState} " +
                    "isAcknowledged: ${purchase.isAcknowledged}"
        )
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            GlobalScope.launch(Dispatchers.Main) {
                // An already-acknowledged purchase gets neither the server call nor a second
                // acknowledgement.
                if (purchase.isAcknowledged) {
                    return@launch
                }
                // The request body is a JSON object holding only the purchase token, for example
                // {"purchase_token": "<token>"}.
                val params = JSONObject()
                params.put("purchase_token", purchase.purchaseToken)
                try {
                    val response = withContext(Dispatchers.IO) {
                        // The relative path is resolved to an absolute URL, then posted on the IO
                        // dispatcher.
                        val url = getAbsoluteUrlAsync("users/payments/confirm_google_pay").await()
                        url.logValue("Url")
                        params.logValue("params")
                        postJson(url, params)
                    }

                    // getBoolean throws if "ok" is absent or not boolean. That lands in the catch
                    // below.
                    val ok = response.getBoolean("ok")
                    if (!ok) {
                        // When the server refuses, the purchase stays unacknowledged, so the next
                        // setup scan or ITEM_ALREADY_OWNED result sends it again.
                        showToast(App.app, App.app.resources.getString(R.string.network_failure))
                    } else {
                        withContext(Dispatchers.IO) {

                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                            // The purchase is acknowledged only after the server returned ok.
                            billingClient?.acknowledgePurchase(
                                acknowledgePurchaseParams.build(),
                                AcknowledgePurchaseHistoryListener
                            )
                        }
                        // Runs right after the acknowledgement is issued, not after its result
                        // arrives.
                        fetchNotification()
                    }
                    logDebug("handlePurchase ok message:${response}")
                } catch (e: Throwable) {
                    logDebug("handlePurchase error message:${e.message}")
                }
            }
        }
    }

    /**
     * Define the [BillingClient] that is used throughout the lifecycle of the DataSource.
     *
     * [endDataSourceConnections]
     */
    private fun initBillingClient() {
        // Built once; later calls skip construction and only try to connect.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(App.app)
                .enablePendingPurchases()
                .setListener(object : PurchasesUpdatedListener {
                    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
                        // Every purchase update from the library is routed through
                        // onPurchasesUpdated2.
                        onPurchasesUpdated2(p0, p1)
                    }

                }
                ).build()
        }
        connectToPlayBillingService()
    }

    /**
     * Ends the connection of the [BillingClient] if it is ready.
     */
    fun endDataSourceConnections() {
        // The field is not cleared here, so the client reference stays non-null.
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
        }
        logDebug("endDataSourceConnections")
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails,userId:String) {
        // The account ID ties the purchase to userId and is returned on the resulting Purchase.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(userId)
            .setSkuDetails(skuDetails)
            .build()
        logDebug("launchBillingFlow ${skuDetails.originalJson}")
        // The outcome arrives later through onPurchasesUpdated2. The BillingResult returned here
        // is not checked.
        billingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    fun startDataSourceConnections() {
        logDebug("startDataSourceConnections")
        // On repeated calls the existing client is reused, and the connection is skipped if it is
        // already ready.
        initBillingClient()
    }

    /**
     * Only OK starts the SKU query and the owned-subscription scan. Other codes are logged without
     * a retry.
     */
    fun onBillingSetupFinished2(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                logDebug("onBillingSetupFinished successfully")
                querySkuDetails(BillingClient.SkuType.SUBS, skus)
                queryPurchasesHistory()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                logDebug(billingResult.debugMessage)
            }
            else -> {
                logDebug(billingResult.debugMessage)
            }
        }
    }
}
