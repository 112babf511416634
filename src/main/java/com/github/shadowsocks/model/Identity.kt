/*
 * Holds identity document fields and a rejection state; is_rejected starts false and every other
 * field starts null.
 */
package com.github.shadowsocks.model

class Identity {
    var is_rejected = false
    var number: String? = null
    var pic_back: String? = null
    var pic_front: String? = null
    var pic_hold: String? = null
    var real_name: String? = null
    var rejection_reason: String? = null
    var type: String? = null
}
