/*
 * A Room DAO over the ChatMessage table. Inserts replace rows that share a uuid, and the queries
 * order by the ts_date and tsc_date columns.
 */
package com.zalderia.android.im.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zalderia.android.im.bean.ChatMessage;

import java.util.List;

/** The chat's stored messages (implemented by ChatMessageDaoImpl). */
@Dao
public interface ChatMessageDao {
    @Query("SELECT COUNT(uuid) FROM ChatMessage")
    long count();

    @Query("SELECT * FROM ChatMessage")
    List<ChatMessage> getAllMessages();

    /**
     * Pages backwards, newest first by tsc_date and then ts_date. It returns at most limit rows
     * whose tsc_date is at or before tsc and whose ts_date differs from ts; for example, limit 20
     * and tsc 1000 give up to 20 rows with tsc_date ≤ 1000.
     */
    @Query("SELECT * FROM ChatMessage WHERE tsc_date <= :tsc AND ts_date != :ts ORDER BY tsc_date DESC , ts_date DESC LIMIT :limit ")
    List<ChatMessage> getMessagesBefore(int limit, long tsc, long ts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChatMessage> messages);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ChatMessage... messages);

    @Delete
    void deleteAll(List<ChatMessage> messages);

    @Delete
    void deleteAll(ChatMessage... messages);

    /**
     * Sorts ts_date ascending, so this returns the oldest row by server time, or null when the
     * table is empty.
     */
    @Query("SELECT * FROM ChatMessage ORDER BY ts_date LIMIT 1")
    ChatMessage getEarliest();

    @Update
    void updateAll(ChatMessage... messages);

    @Query("SELECT * FROM ChatMessage ORDER BY ts_date DESC LIMIT 1")
    ChatMessage getLatest();
}
