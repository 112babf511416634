/*
 * Message direction, which Room stores as an ordinal, so reordering constants would change rows
 * already stored.
 */
package com.zalderia.android.im.bean

import androidx.room.TypeConverter

enum class MsgStatus{
    DEFAULT,
    RECEIVE,
    SEND;

    class MsgStatusConverter{
        /**
         * Indexes values(), so 0 maps to DEFAULT and 2 maps to SEND.
         */
        @TypeConverter
        fun fromInt(i:Int):MsgStatus = values()[i]

        @TypeConverter
        fun toInt(msgType:MsgStatus):Int = msgType.ordinal
    }
}
