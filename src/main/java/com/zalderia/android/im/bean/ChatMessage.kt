package com.zalderia.android.im.bean

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

/**
 * One chat row, as shown and as stored in the `ChatMessage` table (ChatMessageDaoImpl). [uuid] is the
 * server's message id; [ts] the server time, [tsc] the time the row sorts by, [timeShow] the time label
 * (0 = no label).
 */
@Entity
@TypeConverters(MsgStatus.MsgStatusConverter::class, MsgType.MsgTypeConverter::class, MsgSendStatus.MsgSendStatusConverter::class)
class ChatMessage {
    /**
     * Insert uses REPLACE, so a message with a uuid already stored overwrites that row.
     */
    @PrimaryKey
    var uuid: String = ""
    var msgId: Long = 0
    var msgStatus: MsgStatus = MsgStatus.DEFAULT
    var msgType: MsgType = MsgType.DEFAULT
    var sentStatus: MsgSendStatus = MsgSendStatus.DEFAULT
    /**
     * Each prefix names one date column (ts_date, updateAt_date, tsc_date, tsh_date). The DAO
     * sorts and filters by these.
     */
    @Embedded(prefix = "ts_")
    var ts: ChatMessageDate = ChatMessageDate(0)
    @Embedded(prefix = "updateAt_")
    var _updatedAt: ChatMessageDate? = null
    @Embedded(prefix = "tsc_")
    var tsc: ChatMessageDate? = null
    @Embedded(prefix = "tsh_")
    var timeShow: ChatMessageDate = ChatMessageDate(0)
    @Embedded
    var textMsgBody: TextMsgBody? = null
}
