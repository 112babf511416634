/*
 * Holds account settings: identity starts as a new Identity instance and good_type as empty, while
 * the other fields start null or false.
 */
package com.github.shadowsocks.model

class Settings {
    var area: String? = null
    var headimgurl: String? = null
    var identity_verified: Boolean = false
    var initial_password_set: Boolean = false
    var kcptun_custom_assign: ArrayList<ArrayList<String>>? = null
    var wechat_verified: Boolean = false
    var identity: Identity = Identity()
    var good_type: String = ""
}
