/*
 * Holds an app id, a link and optional share details, all nullable.
 */
package com.github.shadowsocks.model

class WechatInfo {
    var app_id: String? = null
    var link: String? = null
    var share: WechatShareInfo? = null
}
