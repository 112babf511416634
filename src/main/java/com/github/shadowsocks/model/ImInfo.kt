/*
 * Mutable record made mostly of nullable String fields, plus an active flag and a wait count;
 * config nests an ImConfig.
 */
package com.github.shadowsocks.model

class ImInfo {
    /**
     * _id and id are separate fields, and both start null.
     */
    var _id: String? = null
    var active = false
    var base: String? = null
    var config: ImConfig? = null
    var id: String? = null
    var name: String? = null
    var rid: String? = null
    var status: String? = null
    var title: String? = null
    var token: String? = null
    var type: String? = null
    var username: String? = null
    /**
     * wait is a non-null Int starting at 0, unlike the nullable fields above.
     */
    var wait = 0
}
