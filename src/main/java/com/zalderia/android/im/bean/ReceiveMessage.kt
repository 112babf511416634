/*
 * Generic incoming frame; ReceiveMessageDeserilizer replaces the untyped result, and id stays -1
 * when the JSON has no id.
 */
package com.zalderia.android.im.bean

class ReceiveMessage {
    var collection: String? = null
    var error: ErrorResult? = null
    var fields: FieldsMessage? = null
    var methods: ArrayList<String>? = null
    var msg: String? = null
    var result: Any? = null
    var server_id: String? = null
    var session: String? = null
    var subs: ArrayList<String>? = null
    var id: String = "-1"
}
