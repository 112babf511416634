package com.zalderia.android.im.bean

/** The `error` of a result or nosub frame: its code and the reason given. */
class ErrorResult {
    /**
     * Both start null and stay null unless the frame fills them.
     */
    var error: String? = null
    var reason: String? = null
}
