/*
 * Empty base type for the outgoing login, send and subscribe requests.
 */
package com.zalderia.android.im.bean

open class Message
