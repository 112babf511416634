/*
 * Holds one advertisement record; only id is required and every other field defaults to null.
 */
package com.github.shadowsocks.model

data class Ads(
    val id: String,
    val title: String? = null,
    val image: String? = null,
    val link: String? = null,
    val ad_type: String? = null,
    val location: String? = null
)
