/*
 * Gathers the current user, a system notification, ad settings and a config; every field has a
 * default, so a fresh instance can be read at once.
 */
package com.github.shadowsocks.model

import java.util.Date

class Notification {
    var ok = false
    var questionnaire_setting = false
    var self: User = User()
    /**
     * ads_type holds the text "google" until it is reassigned.
     */
    var ads_type = "google"
    var systemNotification: SystemNotification = SystemNotification()
    var sharing_statement =
        "Free VPN with unlimited speed! Jailbreak from any censorship today by clicking: https://app.example/share"

    /**
     * Date(0) is the Unix epoch, so an unset time_now compares earlier than any real time.
     */
    var time_now: Date = Date(0)
    var ads_setting = 0
    /**
     * Declared nullable although initialised, so readers must still null-check it.
     */
    var config: NotificationConfig? = NotificationConfig()
}
