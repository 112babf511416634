/*
 * A Room database at version 1 holding only ChatMessage rows, reached through chatMessageDao.
 */
package com.zalderia.android.im.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zalderia.android.im.bean.ChatMessage

@Database(entities = [ChatMessage::class], version = 1)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun chatMessageDao(): ChatMessageDao
}
