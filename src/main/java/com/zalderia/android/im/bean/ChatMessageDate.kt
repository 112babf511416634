package com.zalderia.android.im.bean

/** A time in milliseconds, stored as one `<prefix>date` column. */
class ChatMessageDate(var date: Long)
