/*
 * One history message parsed from a result; ts and _updatedAt default to zero dates.
 */
package com.zalderia.android.im.bean

import app.chat.im.sdk.config.AppConfigHolder

class MessageHistoryResultBody {
    var _id: String? = null
    var channels: Array<Any>? = null
    var mentions: Array<Any>? = null
    var rid: String? = null
    var u: MessageHistoryResultSender? = null
    /**
     * Because the no-arg constructor runs, this AppConfigHolder value stays when the JSON has no
     * msg field.
     */
    var msg: String = AppConfigHolder.message()
    var ts: MessageDate = MessageDate()
    var _updatedAt: MessageDate = MessageDate()

    constructor() {}
}
