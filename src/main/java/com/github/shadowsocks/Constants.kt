package com.github.shadowsocks

/**
 * uuid can change at run time; the two flags are compile-time constants, inlined where used.
 */
object Constants {
    /** The device uuid, made once by `initUuid` and kept in the default preferences. */
    var uuid: String = ""

    /** Whether `checkRegionAllowed` refuses the regions the service does not support. */
    const val regionCheck = true

    /** Whether ads may be shown at all. */
    const val adsEnabled = true
}
