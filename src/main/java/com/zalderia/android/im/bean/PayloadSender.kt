/*
 * Sender id, name and username nested in a Payload.
 */
package com.zalderia.android.im.bean

class PayloadSender {
    var _id: String? = null
    var name: String? = null
    var username: String? = null

    constructor() {}
}
