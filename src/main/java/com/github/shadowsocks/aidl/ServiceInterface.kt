package com.github.shadowsocks.aidl

/** What a bound client sees of the tunnel service. */
interface ServiceInterface {
    /** 1 connecting, 2 connected, 3 stopping, 4 stopped. */
    val state: Int
}
