/*
 * Holds content, image, title and url strings, all starting as null.
 */
package com.github.shadowsocks.model

class WechatData {
    var content: String? = null
    var image: String? = null
    var title: String? = null
    var url: String? = null
}
