/*
 * Holds a msg string and an array of method names that starts empty rather than null.
 */
package com.zalderia.android.im.bean

class MsgUpdated {
    var msg: String? = null
    var methods: Array<String>? = arrayOf()

    constructor() {}
}
