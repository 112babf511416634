/*
 * Login request message; resume is transient, so Gson sends it only inside params as a ResumeIm,
 * not as a top-level field.
 */
package com.zalderia.android.im.bean

class LoginIm constructor(val msg: String = "method", val method: String = "login",
                          @Transient val resume: String?, val id: String) : Message() {
    val params = arrayOf(ResumeIm(resume = resume))
}
