/*
 * History result holding a message list, which the constructor starts out empty.
 */
package com.zalderia.android.im.bean

class MessageHistoryResult {
    val unreadNotLoaded: Long = 0
    var messages: ArrayList<MessageHistoryResultBody>

    constructor() {
        messages = arrayListOf()
    }
}
