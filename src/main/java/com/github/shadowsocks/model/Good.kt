/*
 * Holds a list of GoodX items with an ok flag, defaulting to an empty list and false.
 */
package com.github.shadowsocks.model

class Good(
    var goods: List<GoodX> = listOf(),
    var ok: Boolean = false
)
