/*
 * Message text inside a Payload; it is null when the JSON leaves it out.
 */
package com.zalderia.android.im.bean

class PayloadMessage {
    var msg: String? = null

    constructor() {}
}
