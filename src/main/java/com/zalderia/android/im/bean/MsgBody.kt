/*
 * Base for stored messages; Room stores localMsgType as its ordinal through MsgTypeConverter.
 */
package com.zalderia.android.im.bean

import androidx.room.TypeConverters

open class MsgBody {
    @TypeConverters(MsgType.MsgTypeConverter::class)
    var localMsgType: MsgType? = MsgType.TEXT


}
