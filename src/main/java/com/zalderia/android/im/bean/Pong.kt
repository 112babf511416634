/*
 * Reply frame, serialized as a single msg field whose value is pong.
 */
package com.zalderia.android.im.bean

class Pong(val msg: String = "pong") {

}
