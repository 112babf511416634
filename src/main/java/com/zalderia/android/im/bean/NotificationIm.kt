/*
 * Subscription options sent second in SubIm params; by default useCollection is false and args is
 * empty.
 */
package com.zalderia.android.im.bean

class NotificationIm constructor(val useCollection: Boolean = false, val args: Array<String> = arrayOf()) {

}
