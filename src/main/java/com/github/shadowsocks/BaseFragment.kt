package com.github.shadowsocks

import androidx.fragment.app.Fragment

/**
 * Ignores traffic by default; subclasses override it to show traffic.
 */
open class BaseFragment : Fragment() {
    /** Called with the tunnel's traffic for [profileId]; rates in bytes per second, totals in bytes. */
    open fun onTrafficUpdated(profileId: String, txRate: Long, rxRate: Long, txTotal: Long, rxTotal: Long) {}
}
