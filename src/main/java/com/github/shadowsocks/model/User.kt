/*
 * Describes a user account: contact fields, traffic, trial and end times, user type, nested usage
 * data and settings, with non-null dates defaulting to epoch zero.
 */
package com.github.shadowsocks.model

import java.util.Date

class User {
    var email: String? = null
    var id: String? = null
    var mobile: String? = null
    var traffic: Long = 0
    var try_available_time: Date? = null
    var user_type: String? = null
    var data: UserData = UserData()
    var settings: Settings = Settings()
    var end_time: Date = Date(0)
    var questionnaire_completed: Boolean = true
    var try_expiration_time: Date = Date(0)
    var referrer_id: String? = ""
}
