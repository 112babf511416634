/*
 * Message content kinds, which Room stores as ordinals through MsgTypeConverter.
 */
package com.zalderia.android.im.bean

import androidx.room.TypeConverter

enum class MsgType{
    DEFAULT,
    DEFAULT_C,
    TEXT,
    AUDIO,
    VIDEO,
    IMAGE,
    FILE,
    LOCATION;

    class MsgTypeConverter{
        /**
         * Ordinal lookup: 2 gives TEXT and 7 gives LOCATION; any other int throws.
         */
        @TypeConverter
        fun fromInt(i:Int):MsgType = values()[i]

        @TypeConverter
        fun toInt(msgType:MsgType):Int = msgType.ordinal
    }
}
