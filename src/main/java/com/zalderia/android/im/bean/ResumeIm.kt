/*
 * Wraps the resume token as the single params entry of LoginIm.
 */
package com.zalderia.android.im.bean

class ResumeIm constructor(val resume: String?) {

}
