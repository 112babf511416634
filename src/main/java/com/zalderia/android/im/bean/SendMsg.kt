/*
 * sendMessage request; _id, rid and message are transient, so they travel only inside the
 * SendMsgBody in params.
 */
package com.zalderia.android.im.bean

class SendMsg constructor(val msg: String = "method", val method: String = "sendMessage",
                          val id: String, @Transient val _id: String, @Transient val rid: String?,
                          @Transient val message: String) : Message() {

    val params = arrayOf(SendMsgBody(_id, rid, message))


}
