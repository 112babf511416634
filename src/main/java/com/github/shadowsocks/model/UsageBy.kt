/*
 * Pairs a traffic count with an end time that defaults to epoch zero.
 */
package com.github.shadowsocks.model

import java.util.Date

class UsageBy {
    var traffic: Long = 0
    var end_time: Date = Date(0)
}
