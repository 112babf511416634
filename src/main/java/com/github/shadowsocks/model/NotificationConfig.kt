/*
 * Groups an expiration integer with two optional Profile entries, proxy and ss.
 */
package com.github.shadowsocks.model

import com.github.shadowsocks.database.Profile

class NotificationConfig {
    var expiration = 0
    var proxy: Profile? = null
    var ss: Profile? = null
}
