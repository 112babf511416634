/*
 * Holds a notification's message, link, download link, version and a show flag defaulting false.
 */
package com.github.shadowsocks.model

class SystemNotification {
    var download_link: String? = null
    var link: String? = null
    var message: String? = null
    var show: Boolean = false
    var version: String? = null
}
