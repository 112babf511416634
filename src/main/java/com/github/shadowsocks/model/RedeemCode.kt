/*
 * Describes one redeem code record with validity, ownership, value and string timestamps; every
 * property has a default, so it can be built with no arguments.
 */
package com.github.shadowsocks.model

/**
 * isExpired is the only var here, so it can change after construction and alter equals and
 * hashCode results.
 */
data class RedeemCode(
        val by_hour: Boolean = false,
        val created_at: String? = null,
        val data: DataX? = null,
        val id: String = "",
        val is_valid: Boolean = false,
        val owner_id: String? = null,
        val updated_at: String? = null,
        val user_id: String? = null,
        val value: Int? = null,
        val dead_time: String? = null,
        val isLineData: Boolean = false,
        var isExpired: Boolean = false
)
