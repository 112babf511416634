package com.zalderia.android.im.bean

/** The text of a message (the `message` and `extra` columns). */
class TextMsgBody : MsgBody() {
    /**
     * Embedded without a prefix, so these names are the table's message and extra columns.
     */
    var message: String? = null
    var extra: String? = null
}
