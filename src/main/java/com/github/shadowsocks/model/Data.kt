/*
 * Serializable selection entry where checked starts false and level defaults to -2.
 */
package com.github.shadowsocks.model

import java.io.Serializable

class Data : Serializable {
    var checked = false

    var area: String? = ""
    var country: String? = ""
    var level: Int? = -2
    var name: String? = ""
}
