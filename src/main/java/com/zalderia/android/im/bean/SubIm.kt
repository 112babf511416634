/*
 * Subscribe request; its params are the unique id plus a stream suffix, followed by default
 * NotificationIm options.
 */
package com.zalderia.android.im.bean

class SubIm constructor(val msg: String = "sub",
                        val id: String, var name: String = "stream-notify-user",
                        @Transient val unique: String?, @Transient val type: MsgGenerageType) : Message() {

    val params: Array<out Any>

    @Transient
    var stream = ""

    /**
     * SUB_ROOM_CHANGED adds /rooms-changed and SUB_NOTIFICATION adds /notification;
     * SUB_ROOM_MESSAGE adds no suffix but renames the stream to stream-room-messages.
     */
    init {
        when (type) {
            MsgGenerageType.SUB_ROOM_CHANGED -> stream = "/rooms-changed"
            MsgGenerageType.SUB_NOTIFICATION -> stream = "/notification"
            MsgGenerageType.SUB_ROOM_MESSAGE -> name = "stream-room-messages"
            else -> {}
        }

        // For example, unique abc with SUB_NOTIFICATION gives abc/notification; a null unique is
        // rendered as the text null.
        params = arrayOf("${unique}$stream", NotificationIm())
    }

}
