/*
 * Wraps notification settings, created by default so the property starts non-null.
 */
package com.github.shadowsocks.model

class SystemData {
    var settings: NotificationSettings = NotificationSettings()
}
