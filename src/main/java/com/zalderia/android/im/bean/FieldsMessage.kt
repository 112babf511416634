package com.zalderia.android.im.bean

/** The `fields` of a `changed` frame: the stream's event (the room id) and the messages it carries. */
class FieldsMessage {
    var eventName: String? = null
    /**
     * Null, not empty, until filled.
     */
    var args: ArrayList<MessageHistoryResultBody>? = null
}
