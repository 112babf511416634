/*
 * Acknowledgement callback used when owned subscriptions are acknowledged after server
 * confirmation; its handler does nothing with the result.
 */
package com.github.shadowsocks.utils

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

internal object AcknowledgePurchaseHistoryListener: AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(it: BillingResult) {
    }
}
