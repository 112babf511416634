/*
 * Mutable record for an application entry, where every field starts as an empty string.
 */
package com.github.shadowsocks.model

class Application {
    var id = ""
    var name = ""
    var link = ""
    var icon = ""
    var android_package = ""
}
