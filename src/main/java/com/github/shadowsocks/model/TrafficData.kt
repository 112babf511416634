/*
 * Pairs a nullable byte count with a date string that starts empty.
 */
package com.github.shadowsocks.model

class TrafficData {
    var bytes: Long? = null
    var date: String = ""
}
