/*
 * Carries a single nullable welcome text, which ImInfo holds through its config field.
 */
package com.github.shadowsocks.model

class ImConfig {
    var welcome: String? = null
}
