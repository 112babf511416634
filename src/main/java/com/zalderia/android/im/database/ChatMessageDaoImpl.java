/*
 * Stores and loads chat messages in a Room-managed SQLite table named ChatMessage, implementing
 * ChatMessageDao. The constructor builds three statement adapters that turn a ChatMessage into
 * bound SQL: one inserts or replaces, one deletes by uuid and one updates by uuid. Each write
 * method passes a whole batch to one adapter inside a single transaction. Each read method runs a
 * fixed SELECT, finds the twelve columns by name and rebuilds each row into a ChatMessage. Enum
 * columns are turned back through the same converter instances used for writing, and the four date
 * columns become ChatMessageDate objects.
 */
package com.zalderia.android.im.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zalderia.android.im.bean.ChatMessage;
import com.zalderia.android.im.bean.ChatMessageDate;
import com.zalderia.android.im.bean.MsgSendStatus;
import com.zalderia.android.im.bean.MsgStatus;
import com.zalderia.android.im.bean.MsgType;
import com.zalderia.android.im.bean.TextMsgBody;

import java.util.ArrayList;
import java.util.List;

/**
 * Nested values are stored flat: four ChatMessageDate values become four long columns, and a
 * TextMsgBody becomes the message, extra and localMsgType columns. The column order in each SQL
 * string must match the bind indexes and the names looked up when reading.
 */
public final class ChatMessageDaoImpl implements ChatMessageDao {
    /**
     * Database handle shared by every adapter and query. Each public method calls into it on the
     * calling thread and returns only when the work is done.
     */
    private final RoomDatabase database;

    /**
     * Reused for every insert call. It compiles the insert-or-replace statement and binds one
     * ChatMessage per execution.
     */
    private final EntityInsertionAdapter<ChatMessage> insertAdapter;

    /**
     * Maps MsgStatus to and from the int stored in the msgStatus column. The same instance serves
     * writing and reading, so both directions use one mapping.
     */
    private final MsgStatus.MsgStatusConverter msgStatusConverter = new MsgStatus.MsgStatusConverter();

    /**
     * Maps MsgType to and from an int. It is used for two columns: msgType on the message itself
     * and localMsgType inside the text body.
     */
    private final MsgType.MsgTypeConverter msgTypeConverter = new MsgType.MsgTypeConverter();

    /**
     * Maps the send status to and from the int stored in the sentStatus column.
     */
    private final MsgSendStatus.MsgSendStatusConverter msgSendStatusConverter = new MsgSendStatus.MsgSendStatusConverter();

    /**
     * Deletes one row per message, matched only by uuid; every other field of the passed message
     * is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<ChatMessage> deleteAdapter;

    /**
     * Rewrites all twelve columns of the row whose uuid matches the message's uuid.
     */
    private final EntityDeletionOrUpdateAdapter<ChatMessage> updateAdapter;

    /**
     * Builds the three adapters once, so their SQL strings and bind logic are fixed for the life
     * of this object. Each adapter captures the database passed in here.
     */
    public ChatMessageDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // Twelve placeholders fill the columns in the listed order, and bind below must
                // use indexes 1 to 12 in that same order. With OR REPLACE, a row that clashes on a
                // unique constraint is deleted and the new row is written in its place, instead of
                // the insert failing.
                return "INSERT OR REPLACE INTO `ChatMessage` (`uuid`,`msgId`,`msgStatus`,`msgType`,`sentStatus`,`ts_date`,`updateAt_date`,`tsc_date`,`tsh_date`,`message`,`extra`,`localMsgType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                // A null uuid is bound as SQL NULL rather than passed to bindString, which takes a
                // non-null string.
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                // msgId is a primitive long, so it is always bound as a number and never as NULL.
                stmt.bindLong(2, value.getMsgId());
                final int _tmp;
                // Each enum goes through its converter to an int before binding. The bound value
                // is therefore whatever int the converter returns, including for a null enum if
                // the converter accepts one.
                _tmp = msgStatusConverter.toInt(value.getMsgStatus());
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = msgTypeConverter.toInt(value.getMsgType());
                stmt.bindLong(4, _tmp_1);
                final int _tmp_2;
                _tmp_2 = msgSendStatusConverter.toInt(value.getSentStatus());
                stmt.bindLong(5, _tmp_2);
                // Each ChatMessageDate is stored as the long from getDate, or as NULL when the
                // object is absent. The read side turns NULL back into null, so a missing date
                // survives a round trip.
                final ChatMessageDate _tmpTs = value.getTs();
                if (_tmpTs != null) {
                    stmt.bindLong(6, _tmpTs.getDate());
                } else {
                    stmt.bindNull(6);
                }
                final ChatMessageDate _tmp_3 = value.get_updatedAt();
                if (_tmp_3 != null) {
                    stmt.bindLong(7, _tmp_3.getDate());
                } else {
                    stmt.bindNull(7);
                }
                final ChatMessageDate _tmpTsc = value.getTsc();
                if (_tmpTsc != null) {
                    stmt.bindLong(8, _tmpTsc.getDate());
                } else {
                    stmt.bindNull(8);
                }
                final ChatMessageDate _tmpTimeShow = value.getTimeShow();
                if (_tmpTimeShow != null) {
                    stmt.bindLong(9, _tmpTimeShow.getDate());
                } else {
                    stmt.bindNull(9);
                }
                // The body is spread over three columns. When the body object exists, localMsgType
                // is always bound as an int, so a stored body never has all three columns NULL.
                // Reading relies on this: a body with null message and extra still comes back as
                // an object.
                final TextMsgBody _tmpTextMsgBody = value.getTextMsgBody();
                if (_tmpTextMsgBody != null) {
                    if (_tmpTextMsgBody.getMessage() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpTextMsgBody.getMessage());
                    }
                    if (_tmpTextMsgBody.getExtra() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpTextMsgBody.getExtra());
                    }
                    // localMsgType uses the same MsgType converter as the msgType column, so both
                    // columns share one int mapping.
                    final int _tmp_4;
                    _tmp_4 = msgTypeConverter.toInt(_tmpTextMsgBody.getLocalMsgType());
                    stmt.bindLong(12, _tmp_4);
                } else {
                    // A null body writes NULL to all three columns. That is exactly the case the
                    // readers treat as no body and turn into a null TextMsgBody.
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // Matches rows by uuid only. If the uuid is null, the comparison uuid = NULL is
                // never true in SQL, so nothing is deleted.
                return "DELETE FROM `ChatMessage` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                // Binds only the key. A message needs nothing but its uuid to be deleted.
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // Twelve SET placeholders, followed by a thirteenth in WHERE that holds the uuid
                // to match. OR ABORT makes a constraint violation fail the statement, and that
                // failure ends the batch transaction in updateAll. A message whose uuid matches no
                // row changes nothing.
                return "UPDATE OR ABORT `ChatMessage` SET `uuid` = ?,`msgId` = ?,`msgStatus` = ?,`msgType` = ?,`sentStatus` = ?,`ts_date` = ?,`updateAt_date` = ?,`tsc_date` = ?,`tsh_date` = ?,`message` = ?,`extra` = ?,`localMsgType` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                if (value.getUuid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUuid());
                }
                stmt.bindLong(2, value.getMsgId());
                final int _tmp;
                _tmp = msgStatusConverter.toInt(value.getMsgStatus());
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = msgTypeConverter.toInt(value.getMsgType());
                stmt.bindLong(4, _tmp_1);
                final int _tmp_2;
                _tmp_2 = msgSendStatusConverter.toInt(value.getSentStatus());
                stmt.bindLong(5, _tmp_2);
                final ChatMessageDate _tmpTs = value.getTs();
                if (_tmpTs != null) {
                    stmt.bindLong(6, _tmpTs.getDate());
                } else {
                    stmt.bindNull(6);
                }
                final ChatMessageDate _tmp_3 = value.get_updatedAt();
                if (_tmp_3 != null) {
                    stmt.bindLong(7, _tmp_3.getDate());
                } else {
                    stmt.bindNull(7);
                }
                final ChatMessageDate _tmpTsc = value.getTsc();
                if (_tmpTsc != null) {
                    stmt.bindLong(8, _tmpTsc.getDate());
                } else {
                    stmt.bindNull(8);
                }
                final ChatMessageDate _tmpTimeShow = value.getTimeShow();
                if (_tmpTimeShow != null) {
                    stmt.bindLong(9, _tmpTimeShow.getDate());
                } else {
                    stmt.bindNull(9);
                }
                final TextMsgBody _tmpTextMsgBody = value.getTextMsgBody();
                if (_tmpTextMsgBody != null) {
                    if (_tmpTextMsgBody.getMessage() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpTextMsgBody.getMessage());
                    }
                    if (_tmpTextMsgBody.getExtra() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpTextMsgBody.getExtra());
                    }
                    final int _tmp_4;
                    _tmp_4 = msgTypeConverter.toInt(_tmpTextMsgBody.getLocalMsgType());
                    stmt.bindLong(12, _tmp_4);
                } else {
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                }
                // Index 13 is the WHERE key. It binds the same uuid already written to index 1, so
                // the row keeps its key and is found by it. A null uuid matches no row.
                if (value.getUuid() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getUuid());
                }
            }
        };
    }

    @Override
    public long count() {
        // COUNT(uuid) counts only rows with a non-null uuid, not every row.
        final String _sql = "SELECT COUNT(uuid) FROM ChatMessage";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room check that this blocking query is not being run from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // The false argument asks for no cursor copy, and the null means no cancellation signal.
        // The cursor reads the live result and must be closed in finally.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final long _result;
            // An aggregate query always yields one row, but the empty-cursor branch still returns
            // 0 instead of reading past the end.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing hands the pooled query object back. It must happen after the cursor is
            // closed, and it must not happen twice.
            _statement.release();
        }
    }

    @Override
    public List<ChatMessage> getAllMessages() {
        // No ORDER BY, so the order of the returned list is whatever SQLite returns. Every row is
        // loaded into memory at once.
        final String _sql = "SELECT * FROM ChatMessage";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are found by name once, before the loop, and the indexes are reused for
            // every row. A missing column throws here, before any row is read.
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
            final int _cursorIndexOfTsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_date");
            final int _cursorIndexOfUpdatedAtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt_date");
            final int _cursorIndexOfTscDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsc_date");
            final int _cursorIndexOfTimeShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsh_date");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfLocalMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "localMsgType");
            // The list is sized from the cursor's row count, so it does not grow while rows are
            // added. An empty table gives an empty list, never null.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatMessageDate _tmpTs;
                // A NULL date column gives a null ChatMessageDate. Otherwise the stored long is
                // wrapped in a new ChatMessageDate, the reverse of the getDate binding.
                if (!_cursor.isNull(_cursorIndexOfTsDate)) {
                    final long _tmp;
                    _tmp = _cursor.getLong(_cursorIndexOfTsDate);
                    _tmpTs = new ChatMessageDate(_tmp);
                } else {
                    _tmpTs = null;
                }
                final ChatMessageDate _tmpUpdatedAt;
                if (!_cursor.isNull(_cursorIndexOfUpdatedAtDate)) {
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAtDate);
                    _tmpUpdatedAt = new ChatMessageDate(_tmp_1);
                } else {
                    _tmpUpdatedAt = null;
                }
                final ChatMessageDate _tmpTsc;
                if (!_cursor.isNull(_cursorIndexOfTscDate)) {
                    final long _tmp_2;
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTscDate);
                    _tmpTsc = new ChatMessageDate(_tmp_2);
                } else {
                    _tmpTsc = null;
                }
                final ChatMessageDate _tmpTimeShow;
                if (!_cursor.isNull(_cursorIndexOfTimeShowDate)) {
                    final long _tmp_3;
                    _tmp_3 = _cursor.getLong(_cursorIndexOfTimeShowDate);
                    _tmpTimeShow = new ChatMessageDate(_tmp_3);
                } else {
                    _tmpTimeShow = null;
                }
                final TextMsgBody _tmpTextMsgBody;
                // A body object is created unless all three body columns are NULL, which is how
                // the write side stores a null body. If any one column has a value, all three are
                // read into a new body.
                if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocalMsgType))) {
                    _tmpTextMsgBody = new TextMsgBody();
                    _tmpTextMsgBody.setMessage(_cursor.getString(_cursorIndexOfMessage));
                    _tmpTextMsgBody.setExtra(_cursor.getString(_cursorIndexOfExtra));
                    final int _tmp_4;
                    // The stored int goes back through the same MsgType converter that wrote it.
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLocalMsgType);
                    _tmpTextMsgBody.setLocalMsgType(msgTypeConverter.fromInt(_tmp_4));
                } else {
                    _tmpTextMsgBody = null;
                }
                final ChatMessage _item;
                _item = new ChatMessage();
                // uuid comes back as a String, or as null if the column holds NULL.
                _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMsgStatus);
                // The three enum columns are read as ints and mapped back by their converters,
                // mirroring bind indexes 3, 4 and 5 of the insert.
                _item.setMsgStatus(msgStatusConverter.fromInt(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(msgTypeConverter.fromInt(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfSentStatus);
                _item.setSentStatus(msgSendStatusConverter.fromInt(_tmp_7));
                _item.setTs(_tmpTs);
                _item.set_updatedAt(_tmpUpdatedAt);
                _item.setTsc(_tmpTsc);
                _item.setTimeShow(_tmpTimeShow);
                _item.setTextMsgBody(_tmpTextMsgBody);
                // One new ChatMessage per row. The objects are not shared with any earlier call.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChatMessage> getMessagesBefore(int limit, long tsc, long ts) {
        // Pages backwards through the history. It takes rows with tsc_date at most tsc, skips rows
        // whose ts_date equals ts, and sorts newest first by tsc_date, then by ts_date. Example:
        // limit 20, tsc 5000 and ts 4990 return up to 20 rows with tsc_date ≤ 5000, leaving out
        // the one stamped 4990. Rows with NULL in either date column never pass these comparisons,
        // so they are left out.
        final String _sql = "SELECT * FROM ChatMessage WHERE tsc_date <= ? AND ts_date != ? ORDER BY tsc_date DESC , ts_date DESC LIMIT ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        // Placeholders are bound by position in the order they appear: tsc, then ts, then limit.
        // The method parameters come in a different order, so the indexes matter.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tsc);
        _argIndex = 2;
        _statement.bindLong(_argIndex, ts);
        _argIndex = 3;
        // limit is bound as the LIMIT value. In SQLite, a negative limit means no upper bound.
        _statement.bindLong(_argIndex, limit);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
            final int _cursorIndexOfTsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_date");
            final int _cursorIndexOfUpdatedAtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt_date");
            final int _cursorIndexOfTscDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsc_date");
            final int _cursorIndexOfTimeShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsh_date");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfLocalMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "localMsgType");
            // Row mapping from here is the same as in getAllMessages. Results come back in query
            // order, newest first.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChatMessageDate _tmpTs;
                if (!_cursor.isNull(_cursorIndexOfTsDate)) {
                    final long _tmp;
                    _tmp = _cursor.getLong(_cursorIndexOfTsDate);
                    _tmpTs = new ChatMessageDate(_tmp);
                } else {
                    _tmpTs = null;
                }
                final ChatMessageDate _tmpUpdatedAt;
                if (!_cursor.isNull(_cursorIndexOfUpdatedAtDate)) {
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAtDate);
                    _tmpUpdatedAt = new ChatMessageDate(_tmp_1);
                } else {
                    _tmpUpdatedAt = null;
                }
                final ChatMessageDate _tmpTsc;
                if (!_cursor.isNull(_cursorIndexOfTscDate)) {
                    final long _tmp_2;
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTscDate);
                    _tmpTsc = new ChatMessageDate(_tmp_2);
                } else {
                    _tmpTsc = null;
                }
                final ChatMessageDate _tmpTimeShow;
                if (!_cursor.isNull(_cursorIndexOfTimeShowDate)) {
                    final long _tmp_3;
                    _tmp_3 = _cursor.getLong(_cursorIndexOfTimeShowDate);
                    _tmpTimeShow = new ChatMessageDate(_tmp_3);
                } else {
                    _tmpTimeShow = null;
                }
                final TextMsgBody _tmpTextMsgBody;
                // Same all-NULL test as the other readers, so a null body round-trips as null here
                // too.
                if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocalMsgType))) {
                    _tmpTextMsgBody = new TextMsgBody();
                    _tmpTextMsgBody.setMessage(_cursor.getString(_cursorIndexOfMessage));
                    _tmpTextMsgBody.setExtra(_cursor.getString(_cursorIndexOfExtra));
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLocalMsgType);
                    _tmpTextMsgBody.setLocalMsgType(msgTypeConverter.fromInt(_tmp_4));
                } else {
                    _tmpTextMsgBody = null;
                }
                final ChatMessage _item;
                _item = new ChatMessage();
                _item.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _item.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMsgStatus);
                _item.setMsgStatus(msgStatusConverter.fromInt(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType);
                _item.setMsgType(msgTypeConverter.fromInt(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfSentStatus);
                _item.setSentStatus(msgSendStatusConverter.fromInt(_tmp_7));
                _item.setTs(_tmpTs);
                _item.set_updatedAt(_tmpUpdatedAt);
                _item.setTsc(_tmpTsc);
                _item.setTimeShow(_tmpTimeShow);
                _item.setTextMsgBody(_tmpTextMsgBody);
                _result.add(_item);
            }
            // An empty list when no row matches, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertAll(List<ChatMessage> messages) {
        // Writes run inside an explicit transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch, so either all messages are stored
        // or none.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the insert-or-replace statement once per element. A clashing row is replaced
            // rather than failing the batch.
            insertAdapter.insert(messages);
            database.setTransactionSuccessful();
        } finally {
            // Always runs. It commits only if setTransactionSuccessful was reached, and otherwise
            // rolls back.
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(ChatMessage... messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Varargs version with the same all-or-nothing transaction. Passing no arguments opens
            // and commits an empty transaction.
            insertAdapter.insert(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(List<ChatMessage> messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the delete once per message. Messages whose uuid matches no row, or whose uuid
            // is null, just affect nothing, and the transaction still commits.
            deleteAdapter.handleMultiple(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll(ChatMessage... messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Varargs version of the batch delete, with the same per-uuid matching and the same
            // single transaction.
            deleteAdapter.handleMultiple(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ChatMessage getEarliest() {
        // Oldest message by ts_date. In ascending order SQLite sorts NULL first, so a row with no
        // ts_date is returned ahead of dated rows.
        final String _sql = "SELECT * FROM ChatMessage ORDER BY ts_date LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
            final int _cursorIndexOfTsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_date");
            final int _cursorIndexOfUpdatedAtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt_date");
            final int _cursorIndexOfTscDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsc_date");
            final int _cursorIndexOfTimeShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsh_date");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfLocalMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "localMsgType");
            final ChatMessage _result;
            // Only the first row is read. An empty table skips mapping and returns null.
            if(_cursor.moveToFirst()) {
                final ChatMessageDate _tmpTs;
                if (!_cursor.isNull(_cursorIndexOfTsDate)) {
                    final long _tmp;
                    _tmp = _cursor.getLong(_cursorIndexOfTsDate);
                    _tmpTs = new ChatMessageDate(_tmp);
                } else {
                    _tmpTs = null;
                }
                final ChatMessageDate _tmpUpdatedAt;
                if (!_cursor.isNull(_cursorIndexOfUpdatedAtDate)) {
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAtDate);
                    _tmpUpdatedAt = new ChatMessageDate(_tmp_1);
                } else {
                    _tmpUpdatedAt = null;
                }
                final ChatMessageDate _tmpTsc;
                if (!_cursor.isNull(_cursorIndexOfTscDate)) {
                    final long _tmp_2;
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTscDate);
                    _tmpTsc = new ChatMessageDate(_tmp_2);
                } else {
                    _tmpTsc = null;
                }
                final ChatMessageDate _tmpTimeShow;
                if (!_cursor.isNull(_cursorIndexOfTimeShowDate)) {
                    final long _tmp_3;
                    _tmp_3 = _cursor.getLong(_cursorIndexOfTimeShowDate);
                    _tmpTimeShow = new ChatMessageDate(_tmp_3);
                } else {
                    _tmpTimeShow = null;
                }
                final TextMsgBody _tmpTextMsgBody;
                if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocalMsgType))) {
                    _tmpTextMsgBody = new TextMsgBody();
                    _tmpTextMsgBody.setMessage(_cursor.getString(_cursorIndexOfMessage));
                    _tmpTextMsgBody.setExtra(_cursor.getString(_cursorIndexOfExtra));
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLocalMsgType);
                    _tmpTextMsgBody.setLocalMsgType(msgTypeConverter.fromInt(_tmp_4));
                } else {
                    _tmpTextMsgBody = null;
                }
                _result = new ChatMessage();
                _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMsgStatus);
                _result.setMsgStatus(msgStatusConverter.fromInt(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType);
                _result.setMsgType(msgTypeConverter.fromInt(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfSentStatus);
                _result.setSentStatus(msgSendStatusConverter.fromInt(_tmp_7));
                _result.setTs(_tmpTs);
                _result.set_updatedAt(_tmpUpdatedAt);
                _result.setTsc(_tmpTsc);
                _result.setTimeShow(_tmpTimeShow);
                _result.setTextMsgBody(_tmpTextMsgBody);
            } else {
                // null signals an empty table. Callers must check for it before using the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateAll(ChatMessage... messages) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the update once per message by uuid, all in one transaction. An OR ABORT
            // failure on any element rolls back the whole batch.
            updateAdapter.handleMultiple(messages);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ChatMessage getLatest() {
        // Newest message by ts_date. In descending order SQLite puts NULL last, so undated rows
        // come back only if no dated row exists.
        final String _sql = "SELECT * FROM ChatMessage ORDER BY ts_date DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
            final int _cursorIndexOfMsgStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "msgStatus");
            final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
            final int _cursorIndexOfSentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sentStatus");
            final int _cursorIndexOfTsDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_date");
            final int _cursorIndexOfUpdatedAtDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateAt_date");
            final int _cursorIndexOfTscDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsc_date");
            final int _cursorIndexOfTimeShowDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tsh_date");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfLocalMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "localMsgType");
            final ChatMessage _result;
            // Same single-row mapping as getEarliest. Only the sort direction differs.
            if(_cursor.moveToFirst()) {
                final ChatMessageDate _tmpTs;
                if (!_cursor.isNull(_cursorIndexOfTsDate)) {
                    final long _tmp;
                    _tmp = _cursor.getLong(_cursorIndexOfTsDate);
                    _tmpTs = new ChatMessageDate(_tmp);
                } else {
                    _tmpTs = null;
                }
                final ChatMessageDate _tmpUpdatedAt;
                if (!_cursor.isNull(_cursorIndexOfUpdatedAtDate)) {
                    final long _tmp_1;
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAtDate);
                    _tmpUpdatedAt = new ChatMessageDate(_tmp_1);
                } else {
                    _tmpUpdatedAt = null;
                }
                final ChatMessageDate _tmpTsc;
                if (!_cursor.isNull(_cursorIndexOfTscDate)) {
                    final long _tmp_2;
                    _tmp_2 = _cursor.getLong(_cursorIndexOfTscDate);
                    _tmpTsc = new ChatMessageDate(_tmp_2);
                } else {
                    _tmpTsc = null;
                }
                final ChatMessageDate _tmpTimeShow;
                if (!_cursor.isNull(_cursorIndexOfTimeShowDate)) {
                    final long _tmp_3;
                    _tmp_3 = _cursor.getLong(_cursorIndexOfTimeShowDate);
                    _tmpTimeShow = new ChatMessageDate(_tmp_3);
                } else {
                    _tmpTimeShow = null;
                }
                final TextMsgBody _tmpTextMsgBody;
                if (!(_cursor.isNull(_cursorIndexOfMessage) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocalMsgType))) {
                    _tmpTextMsgBody = new TextMsgBody();
                    _tmpTextMsgBody.setMessage(_cursor.getString(_cursorIndexOfMessage));
                    _tmpTextMsgBody.setExtra(_cursor.getString(_cursorIndexOfExtra));
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfLocalMsgType);
                    _tmpTextMsgBody.setLocalMsgType(msgTypeConverter.fromInt(_tmp_4));
                } else {
                    _tmpTextMsgBody = null;
                }
                _result = new ChatMessage();
                _result.setUuid(_cursor.getString(_cursorIndexOfUuid));
                _result.setMsgId(_cursor.getLong(_cursorIndexOfMsgId));
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMsgStatus);
                _result.setMsgStatus(msgStatusConverter.fromInt(_tmp_5));
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMsgType);
                _result.setMsgType(msgTypeConverter.fromInt(_tmp_6));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfSentStatus);
                _result.setSentStatus(msgSendStatusConverter.fromInt(_tmp_7));
                _result.setTs(_tmpTs);
                _result.set_updatedAt(_tmpUpdatedAt);
                _result.setTsc(_tmpTsc);
                _result.setTimeShow(_tmpTimeShow);
                _result.setTextMsgBody(_tmpTextMsgBody);
            } else {
                // Empty table: null rather than an empty ChatMessage.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
