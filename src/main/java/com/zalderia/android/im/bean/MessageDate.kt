/*
 * Holds a Long timestamp under the JSON key $date, defaulting to zero.
 */
package com.zalderia.android.im.bean

class MessageDate(var `$date`: Long = 0)
