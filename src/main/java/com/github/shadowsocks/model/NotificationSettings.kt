/*
 * Holds optional app settings such as a page map, WeChat data and announcement text.
 */
package com.github.shadowsocks.model

class NotificationSettings {
    var app_pages: Map<String, String>? = null
    var wechat: WechatData? = null
    var announcement: String? = null
    var domain: String? = null
    var use_native_payment: Boolean = false
    var qq_group_key: String? = null
    /**
     * free_usage_duration defaults to -1 and use_native_payment to false until assigned.
     */
    var free_usage_duration: Int = -1
}
