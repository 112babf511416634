/*
 * A Room database implementation for the chat store. RoomDatabase calls createOpenHelper and
 * createInvalidationTracker during init: the first creates the ChatMessage table on first open,
 * and the second tracks that one table. A single ChatMessageDaoImpl built over this database
 * serves every DAO call.
 */
package com.zalderia.android.im.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * What room-compiler would generate for ChatDatabase (no annotation processing in this build):
 * Room.databaseBuilder loads this class by name.
 */
public final class ChatDatabase_Impl extends ChatDatabase {
    /**
     * Created in the field initializer, so chatMessageDao returns the same instance for the
     * database's whole life.
     */
    private final ChatMessageDao chatMessageDao = new ChatMessageDaoImpl(this);

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback callback = new SupportSQLiteOpenHelper.Callback(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // The columns follow ChatMessage's fields, with the embedded dates flattened by
                // prefix (ts_date, tsc_date and so on). Because uuid is the primary key, a REPLACE
                // insert overwrites the row with the same server id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessage` (`uuid` TEXT NOT NULL, `msgId` INTEGER NOT NULL, "
                        + "`msgStatus` INTEGER NOT NULL, `msgType` INTEGER NOT NULL, `sentStatus` INTEGER NOT NULL, "
                        + "`ts_date` INTEGER, `updateAt_date` INTEGER, `tsc_date` INTEGER, `tsh_date` INTEGER, "
                        + "`message` TEXT, `extra` TEXT, `localMsgType` INTEGER, PRIMARY KEY(`uuid`))");
            }

            @Override
            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The table name registers ChatMessage for invalidation; the two empty maps mean no shadow
        // tables and no views.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "ChatMessage");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ChatMessage`");
    }

    @Override
    public ChatMessageDao chatMessageDao() {
        return chatMessageDao;
    }
}
