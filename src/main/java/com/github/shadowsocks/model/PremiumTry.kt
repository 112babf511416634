/*
 * Carries three trial timestamps, each defaulting to Date(0), the epoch, plus an ok flag and an
 * optional message.
 */
package com.github.shadowsocks.model

import java.util.Date

data class PremiumTry(
        var time_now: Date = Date(0),
        var try_expiration_time: Date = Date(0),
        var try_available_time: Date = Date(0),
        val ok: Boolean = false,
        val message: String? = null
)
