/*
 * Message id, room id and text sent as the params of SendMsg.
 */
package com.zalderia.android.im.bean

class SendMsgBody constructor(val _id: String, val rid: String?, val msg: String) {

}
