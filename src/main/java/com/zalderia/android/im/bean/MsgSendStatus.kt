/*
 * Outgoing send states, which Room stores as ordinals through the nested converter.
 */
package com.zalderia.android.im.bean

import androidx.room.TypeConverter

enum class MsgSendStatus{
    DEFAULT,
    SENDING,
    FAILED,
    SENT;

    class MsgSendStatusConverter {
        /**
         * Reordering or inserting constants changes what stored ints mean; an out-of-range int
         * throws ArrayIndexOutOfBoundsException.
         */
        @TypeConverter
        fun fromInt(i: Int): MsgSendStatus = MsgSendStatus.values()[i]

        @TypeConverter
        fun toInt(msgType: MsgSendStatus): Int = msgType.ordinal
    }
}
