package com.github.shadowsocks.database

/** One tunnel configuration, as the API sends it in `config.proxy` / `config.ss`. */
class Profile {
    /**
     * The key under which ProfileManager stores the profile, and the value kept as PROFILE_ID.
     */
    var id: Long = 0
    var host: String? = null
    var remotePort: Int = 0
    var password: String? = null
    var method: String? = null
    var areaCode: String? = null
    var token: String? = null
    var countryCode: String? = null
    var sn: String? = null
    var protocolType: String? = null
    /** Seconds since the epoch after which the profile may no longer be used. */
    var expiration: Int = 0
    var udpdns: Boolean = false
    var route: String? = null
}
