/*
 * Notification payload naming the room, the sender, the type and the message text it carries.
 */
package com.zalderia.android.im.bean

class Payload {
    var _id: String? = null
    var message: PayloadMessage? = null
    var rid: String? = null
    var sender: PayloadSender? = null
    var type: String? = null

    constructor() {}
}
