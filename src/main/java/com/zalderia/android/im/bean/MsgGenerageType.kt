/*
 * Protocol message kinds; SubIm picks its stream name and suffix from the three SUB_ values.
 */
package com.zalderia.android.im.bean

enum class MsgGenerageType{
    CONNECT,
    LOGIN,
    SUB_NOTIFICATION,
    SUB_ROOM_CHANGED,
    SUB_ROOM_MESSAGE,
    SEND,
    HISTORY,
    MISSED_HISTORY,
    PING,
    PONG
}
