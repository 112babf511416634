package com.zalderia.android.im.database

import androidx.room.Room
import com.github.shadowsocks.App

object DatabaseHolder {
    /**
     * Read and set only inside the synchronized accessor, so concurrent first calls build one
     * database.
     */
    private var database: ChatDatabase? = null

    /** The chat's message store, opened on first use; the chat screen queries it on its own thread. */
    @Synchronized
    fun database(): ChatDatabase = database ?: Room.databaseBuilder(App.app, ChatDatabase::class.java, "chat.db")
        .allowMainThreadQueries().build().also { database = it }
}
