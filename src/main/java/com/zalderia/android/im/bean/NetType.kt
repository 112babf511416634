/*
 * Network mode choices: Wi-Fi, CMWAP or automatic.
 */
package com.zalderia.android.im.bean

enum class NetType {
    WIFI,
    CMWAP,
    AUTO,          //自动

}
