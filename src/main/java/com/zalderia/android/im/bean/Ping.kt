/*
 * Ping frame, serialized as a single msg field whose value is ping.
 */
package com.zalderia.android.im.bean

class Ping(val msg: String = "ping") {

}
