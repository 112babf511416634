/*
 * Wraps one optional by_hour flag, which stays null when not supplied.
 */
package com.github.shadowsocks.model

data class DataX(
    val by_hour: Boolean? = null
)
