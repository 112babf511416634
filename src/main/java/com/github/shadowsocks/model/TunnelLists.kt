/*
 * Holds an ok flag, a full Data list, and separate free, premium and popular lists.
 */
package com.github.shadowsocks.model

class TunnelLists(
    var ok: Boolean = false,
    var data: List<Data> = emptyList(),
    var freeData: MutableList<Data> = mutableListOf(),
    var premiumData: MutableList<Data> = mutableListOf(),
    var populars: MutableList<Data> = mutableListOf()
)
