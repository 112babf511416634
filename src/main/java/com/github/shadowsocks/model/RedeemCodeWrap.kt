/*
 * Wraps a nullable list of redeem codes with an ok flag; both have defaults.
 */
package com.github.shadowsocks.model

data class RedeemCodeWrap(
    val `data`: List<RedeemCode>? = null,
    val ok: Boolean = false)
