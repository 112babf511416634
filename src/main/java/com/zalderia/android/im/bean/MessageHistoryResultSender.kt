/*
 * Sender id, name and username, held in MessageHistoryResultBody.u.
 */
package com.zalderia.android.im.bean

class MessageHistoryResultSender {
    var _id: String? = null
    var name: String? = null
    var username: String? = null

    constructor() {}
}
