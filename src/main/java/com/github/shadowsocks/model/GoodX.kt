/*
 * Describes one item for sale; price_by_days maps String keys to Int values and starts empty.
 */
package com.github.shadowsocks.model

class GoodX(
    var days: List<String> = listOf(),
    var good_type: String = "",
    var id: String = "",
    var price_by_days: Map<String, Int> = mapOf(),
    var title: String = ""
)
