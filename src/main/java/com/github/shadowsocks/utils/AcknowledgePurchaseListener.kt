/*
 * Acknowledgement callback used for purchases reported by the billing listener; its handler does
 * nothing with the result.
 */
package com.github.shadowsocks.utils

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult

internal object AcknowledgePurchaseListener: AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(it: BillingResult) {
    }
}
