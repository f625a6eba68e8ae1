/*
 * Stores and reads alarm-clock rows of the `user_clock` SQLite table through Room, as the
 * implementation of DBUserClockDao. The constructor builds every SQL statement once against the
 * shared RoomDatabase: adapters that bind all seventeen columns of a DBUserClock, and shared
 * statements for single-column updates and deletes. Each write method follows the same order:
 * check it isn't inside a suspending transaction, bind arguments, open a transaction, run the
 * statement, mark success, then end the transaction and release the statement in a finally block.
 * Read methods borrow a pooled RoomSQLiteQuery, map cursor columns back onto DBUserClock setters
 * by name, and always close the cursor and release the query.
 */
package app.clock.dao.impl;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.melvinex.repository.db.dao.DBUserClockDao;
import com.melvinex.repository.db.model.DBUserClock;

import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state of its own beyond the statement objects built in the constructor, so one
 * instance can serve every caller of the same database.
 */
public final class UserClockDaoImpl implements DBUserClockDao {
  /**
   * Database that every statement is compiled against and every transaction is opened on; all
   * methods depend on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole DBUserClock with INSERT OR REPLACE, binding the entity's getters to positions 1
   * to 17 in column order.
   */
  private final EntityInsertionAdapter<DBUserClock> __insertionAdapterOfDBUserClock;

  /**
   * Deletes one row matched only by the entity's id; no other field of the passed clock is read.
   */
  private final EntityDeletionOrUpdateAdapter<DBUserClock> __deletionAdapterOfDBUserClock;

  /**
   * Rewrites all seventeen columns of the row whose `_id` equals the entity's id, aborting the
   * statement on a constraint conflict.
   */
  private final EntityDeletionOrUpdateAdapter<DBUserClock> __updateAdapterOfDBUserClock;

  /**
   * Shared statements below are compiled once and reused; each method acquires one, binds it, runs
   * it and releases it so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteClock;

  private final SharedSQLiteStatement __preparedStmtOfCloseClock;

  private final SharedSQLiteStatement __preparedStmtOfOpenClock;

  private final SharedSQLiteStatement __preparedStmtOfSetFiveMinuteFlag;

  private final SharedSQLiteStatement __preparedStmtOfClearFiveMinuteFlag;

  /**
   * Sets a single column of one row to a literal value, so callers needn't load and rewrite the
   * whole clock.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAfterIds;

  /**
   * Writes a caller-supplied afterIds value for one row; bound in the order value first, then id,
   * matching the two placeholders.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateClockAfterIds;

  /**
   * Has no placeholders and so binds nothing; it empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearUserClock;

  /**
   * Builds all adapters and statements up front; none of them touches the database until a method
   * acquires or runs it.
   */
  public UserClockDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Used by both insert overloads, for a single clock and for a list.
    this.__insertionAdapterOfDBUserClock = new EntityInsertionAdapter<DBUserClock>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a clock that has never been saved is not
        // written with `_id` 0; for example id 0 binds NULL while id 7 binds 7 and, under OR
        // REPLACE, replaces a row that conflicts with it on a unique key.
        return "INSERT OR REPLACE INTO `user_clock` (`_id`,`year`,`month`,`day`,`week`,`hour`,`miniute`,`clock_time`,`label`,`repeat`,`everyweek`,`isRing`,`ring`,`afterIds`,`isOpen`,`five_minute_later`,`five_minute_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBUserClock value) {
        // Positions must stay in the same order as the column list in createQuery; the seven int
        // fields are bound as longs and can't be null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getYear());
        stmt.bindLong(3, value.getMonth());
        stmt.bindLong(4, value.getDay());
        stmt.bindLong(5, value.getWeek());
        stmt.bindLong(6, value.getHour());
        stmt.bindLong(7, value.getMinute());
        // Each string field is bound as NULL when the getter returns null, because binding a null
        // string directly is not accepted by the statement.
        if (value.getTimeMillis() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTimeMillis());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
        if (value.getRepeat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRepeat());
        }
        if (value.getRingEveryWeek() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRingEveryWeek());
        }
        if (value.getHasRang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasRang());
        }
        if (value.getRing() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRing());
        }
        if (value.getAfterIds() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAfterIds());
        }
        if (value.getIsOpen() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIsOpen());
        }
        if (value.getHasFiveMinuteClock() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHasFiveMinuteClock());
        }
        if (value.getFiveMinuteTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFiveMinuteTime());
        }
      }
    };
    // The delete adapter binds only position 1, the id, for its single WHERE placeholder.
    this.__deletionAdapterOfDBUserClock = new EntityDeletionOrUpdateAdapter<DBUserClock>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_clock` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBUserClock value) {
        // A clock whose id matches no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    // Used by both update and updateClock, which behave the same way.
    this.__updateAdapterOfDBUserClock = new EntityDeletionOrUpdateAdapter<DBUserClock>(__db) {
      @Override
      public String createQuery() {
        // `_id` appears twice: once in SET at position 1 and once in WHERE at position 18; both
        // take the entity's id, so the row keeps its key.
        return "UPDATE OR ABORT `user_clock` SET `_id` = ?,`year` = ?,`month` = ?,`day` = ?,`week` = ?,`hour` = ?,`miniute` = ?,`clock_time` = ?,`label` = ?,`repeat` = ?,`everyweek` = ?,`isRing` = ?,`ring` = ?,`afterIds` = ?,`isOpen` = ?,`five_minute_later` = ?,`five_minute_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBUserClock value) {
        // Positions 1 to 17 repeat the insertion adapter's binding order so the SET list and the
        // values line up column for column.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getYear());
        stmt.bindLong(3, value.getMonth());
        stmt.bindLong(4, value.getDay());
        stmt.bindLong(5, value.getWeek());
        stmt.bindLong(6, value.getHour());
        stmt.bindLong(7, value.getMinute());
        if (value.getTimeMillis() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTimeMillis());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLabel());
        }
        if (value.getRepeat() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRepeat());
        }
        if (value.getRingEveryWeek() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRingEveryWeek());
        }
        if (value.getHasRang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getHasRang());
        }
        if (value.getRing() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRing());
        }
        if (value.getAfterIds() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAfterIds());
        }
        if (value.getIsOpen() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getIsOpen());
        }
        if (value.getHasFiveMinuteClock() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getHasFiveMinuteClock());
        }
        if (value.getFiveMinuteTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFiveMinuteTime());
        }
        // Position 18 fills the WHERE placeholder; without it the update would match no row.
        stmt.bindLong(18, value.getId());
      }
    };
    // Deletes by a raw int id, for callers that hold only the id rather than a DBUserClock.
    this.__preparedStmtOfDeleteClock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_clock WHERE _id = ?";
      }
    };
    this.__preparedStmtOfCloseClock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // closeClock and openClock flip isOpen between the literal strings 'no' and 'yes';
        // getAllOpenClockCount counts only the exact string 'yes'.
        return "UPDATE user_clock SET isOpen = 'no' where _id = ?";
      }
    };
    this.__preparedStmtOfOpenClock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user_clock SET isOpen = 'yes' where _id = ?";
      }
    };
    this.__preparedStmtOfSetFiveMinuteFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag column to 'yes' and the time column to the bound value in one statement,
        // so the two never disagree after the call.
        return "UPDATE user_clock SET five_minute_later = 'yes' , five_minute_time = ? WHERE _id = ?";
      }
    };
    this.__preparedStmtOfClearFiveMinuteFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets both five-minute columns together, storing the text '0' for the time rather than
        // NULL.
        return "UPDATE user_clock SET five_minute_later = 'no' , five_minute_time = '0' WHERE _id = ?";
      }
    };
    this.__preparedStmtOfClearAfterIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores an empty string, not NULL, so the read methods return it through getString rather
        // than as null.
        return "UPDATE user_clock SET afterIds = '' WHERE _id = ?";
      }
    };
    this.__preparedStmtOfUpdateClockAfterIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user_clock SET afterIds = ? WHERE _id = ?";
      }
    };
    // Removes every row; the count methods return 0 afterwards.
    this.__preparedStmtOfClearUserClock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_clock";
      }
    };
  }

  /**
   * Runs the delete adapter inside its own transaction; if handle throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the change back.
   */
  @Override
  public void delete(final DBUserClock clock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the clock's id is used to find the row to remove.
      __deletionAdapterOfDBUserClock.handle(clock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id SQLite assigned or reused for the written row, read back by
   * insertAndReturnId inside the same transaction.
   */
  @Override
  public long insert(final DBUserClock clock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With id 0 the bound NULL lets the database choose the new id, which is what callers
      // receive here.
      long _result = __insertionAdapterOfDBUserClock.insertAndReturnId(clock);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the stored row with every field of the passed clock, so fields the caller left unset
   * overwrite what was stored.
   */
  @Override
  public void update(final DBUserClock clock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDBUserClock.handle(clock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties afterIds for one row; a missing id changes nothing.
   */
  @Override
  public void clearAfterIds(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only in the finally block,
    // after endTransaction, so it is returned even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAfterIds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers can't tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing lets the shared statement be handed out again on the next call instead of
      // compiled anew.
      __preparedStmtOfClearAfterIds.release(_stmt);
    }
  }

  /**
   * Undoes setFiveMinuteFlag for one row by writing 'no' and '0' in a single update.
   */
  @Override
  public void clearFiveMinuteFlag(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFiveMinuteFlag.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearFiveMinuteFlag.release(_stmt);
    }
  }

  /**
   * Deletes all rows in one transaction; a failure part way leaves the table unchanged.
   */
  @Override
  public void clearUserClock() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserClock.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserClock.release(_stmt);
    }
  }

  /**
   * Marks one clock as not open by storing 'no' in isOpen; the row itself stays.
   */
  @Override
  public void closeClock(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCloseClock.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCloseClock.release(_stmt);
    }
  }

  /**
   * Counts every row of the table regardless of its open state.
   */
  @Override
  public int countOfUserClock() {
    final String _sql = "SELECT COUNT(*) FROM user_clock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row even on an empty table, giving 0; moveToFirst failing is handled
      // below as well.
      if (_cursor.moveToFirst()) {
        final int _result = _cursor.getInt(0);
        return _result;
      }
      // Reached only if the cursor has no row, returning the same 0 an empty table gives.
      return 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same effect as delete(DBUserClock) but keyed by a bare id, and runs its own transaction.
   */
  @Override
  public void deleteClock(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteClock.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteClock.release(_stmt);
    }
  }

  /**
   * Returns every row as a new array; an empty table yields a zero-length array, never null.
   */
  @Override
  public DBUserClock[] getAllAlarmClock() {
    // DISTINCT over all columns includes `_id`, so rows with different ids are all kept.
    final String _sql = "SELECT DISTINCT * FROM user_clock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop and throw if a column is
      // absent, so a renamed column fails here rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "miniute");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_time");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfRingEveryWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "everyweek");
      final int _cursorIndexOfHasRang = CursorUtil.getColumnIndexOrThrow(_cursor, "isRing");
      final int _cursorIndexOfRing = CursorUtil.getColumnIndexOrThrow(_cursor, "ring");
      final int _cursorIndexOfAfterIds = CursorUtil.getColumnIndexOrThrow(_cursor, "afterIds");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfHasFiveMinuteClock = CursorUtil.getColumnIndexOrThrow(_cursor, "five_minute_later");
      final int _cursorIndexOfFiveMinuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "five_minute_time");
      // The array is sized from the cursor's row count before reading, and the loop fills indexes
      // 0 to count minus 1 in cursor order.
      final DBUserClock[] _result = new DBUserClock[_cursor.getCount()];
      int _index = 0;
      // The cursor starts before the first row, so moveToNext visits each row once, including the
      // first.
      while(_cursor.moveToNext()) {
        final DBUserClock _item;
        _item = new DBUserClock();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _item.setYear(_tmpYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _item.setMonth(_tmpMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _item.setDay(_tmpDay);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        _item.setWeek(_tmpWeek);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _item.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _item.setMinute(_tmpMinute);
        final String _tmpTimeMillis;
        // Each string column is checked with isNull so a stored NULL reaches the entity as a Java
        // null rather than through getString.
        if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
          _tmpTimeMillis = null;
        } else {
          _tmpTimeMillis = _cursor.getString(_cursorIndexOfTimeMillis);
        }
        _item.setTimeMillis(_tmpTimeMillis);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _item.setLabel(_tmpLabel);
        final String _tmpRepeat;
        if (_cursor.isNull(_cursorIndexOfRepeat)) {
          _tmpRepeat = null;
        } else {
          _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat);
        }
        _item.setRepeat(_tmpRepeat);
        final String _tmpRingEveryWeek;
        if (_cursor.isNull(_cursorIndexOfRingEveryWeek)) {
          _tmpRingEveryWeek = null;
        } else {
          _tmpRingEveryWeek = _cursor.getString(_cursorIndexOfRingEveryWeek);
        }
        _item.setRingEveryWeek(_tmpRingEveryWeek);
        final String _tmpHasRang;
        if (_cursor.isNull(_cursorIndexOfHasRang)) {
          _tmpHasRang = null;
        } else {
          _tmpHasRang = _cursor.getString(_cursorIndexOfHasRang);
        }
        _item.setHasRang(_tmpHasRang);
        final String _tmpRing;
        if (_cursor.isNull(_cursorIndexOfRing)) {
          _tmpRing = null;
        } else {
          _tmpRing = _cursor.getString(_cursorIndexOfRing);
        }
        _item.setRing(_tmpRing);
        final String _tmpAfterIds;
        if (_cursor.isNull(_cursorIndexOfAfterIds)) {
          _tmpAfterIds = null;
        } else {
          _tmpAfterIds = _cursor.getString(_cursorIndexOfAfterIds);
        }
        _item.setAfterIds(_tmpAfterIds);
        final String _tmpIsOpen;
        if (_cursor.isNull(_cursorIndexOfIsOpen)) {
          _tmpIsOpen = null;
        } else {
          _tmpIsOpen = _cursor.getString(_cursorIndexOfIsOpen);
        }
        _item.setIsOpen(_tmpIsOpen);
        final String _tmpHasFiveMinuteClock;
        if (_cursor.isNull(_cursorIndexOfHasFiveMinuteClock)) {
          _tmpHasFiveMinuteClock = null;
        } else {
          _tmpHasFiveMinuteClock = _cursor.getString(_cursorIndexOfHasFiveMinuteClock);
        }
        _item.setHasFiveMinuteClock(_tmpHasFiveMinuteClock);
        final String _tmpFiveMinuteTime;
        if (_cursor.isNull(_cursorIndexOfFiveMinuteTime)) {
          _tmpFiveMinuteTime = null;
        } else {
          _tmpFiveMinuteTime = _cursor.getString(_cursorIndexOfFiveMinuteTime);
        }
        _item.setFiveMinuteTime(_tmpFiveMinuteTime);
        // _index advances once per row, so after the loop it equals the array length.
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose isOpen is exactly 'yes'; rows holding 'no', NULL or any other text are not
   * counted.
   */
  @Override
  public int getAllOpenClockCount() {
    // The comparison is case-sensitive text equality, matching the literals written by openClock
    // and closeClock.
    final String _sql = "SELECT COUNT(*) FROM user_clock WHERE isOpen = 'yes'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst()) {
        final int _result = _cursor.getInt(0);
        return _result;
      }
      return 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the clock with the given id, or null when no row matches.
   */
  @Override
  public DBUserClock getClockById(final int clockId) {
    // LIMIT 1 stops the query at the first match, and the single placeholder is bound at index 1
    // below.
    final String _sql = "SELECT * FROM user_clock WHERE _id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, clockId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "miniute");
      final int _cursorIndexOfTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "clock_time");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfRingEveryWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "everyweek");
      final int _cursorIndexOfHasRang = CursorUtil.getColumnIndexOrThrow(_cursor, "isRing");
      final int _cursorIndexOfRing = CursorUtil.getColumnIndexOrThrow(_cursor, "ring");
      final int _cursorIndexOfAfterIds = CursorUtil.getColumnIndexOrThrow(_cursor, "afterIds");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfHasFiveMinuteClock = CursorUtil.getColumnIndexOrThrow(_cursor, "five_minute_later");
      final int _cursorIndexOfFiveMinuteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "five_minute_time");
      final DBUserClock _result;
      // moveToFirst fails on an empty result, which sends control to the null branch instead of
      // building an empty clock.
      if(_cursor.moveToFirst()) {
        _result = new DBUserClock();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        _result.setYear(_tmpYear);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        _result.setMonth(_tmpMonth);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        _result.setDay(_tmpDay);
        final int _tmpWeek;
        _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
        _result.setWeek(_tmpWeek);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _result.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _result.setMinute(_tmpMinute);
        final String _tmpTimeMillis;
        if (_cursor.isNull(_cursorIndexOfTimeMillis)) {
          _tmpTimeMillis = null;
        } else {
          _tmpTimeMillis = _cursor.getString(_cursorIndexOfTimeMillis);
        }
        _result.setTimeMillis(_tmpTimeMillis);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        }
        _result.setLabel(_tmpLabel);
        final String _tmpRepeat;
        if (_cursor.isNull(_cursorIndexOfRepeat)) {
          _tmpRepeat = null;
        } else {
          _tmpRepeat = _cursor.getString(_cursorIndexOfRepeat);
        }
        _result.setRepeat(_tmpRepeat);
        final String _tmpRingEveryWeek;
        if (_cursor.isNull(_cursorIndexOfRingEveryWeek)) {
          _tmpRingEveryWeek = null;
        } else {
          _tmpRingEveryWeek = _cursor.getString(_cursorIndexOfRingEveryWeek);
        }
        _result.setRingEveryWeek(_tmpRingEveryWeek);
        final String _tmpHasRang;
        if (_cursor.isNull(_cursorIndexOfHasRang)) {
          _tmpHasRang = null;
        } else {
          _tmpHasRang = _cursor.getString(_cursorIndexOfHasRang);
        }
        _result.setHasRang(_tmpHasRang);
        final String _tmpRing;
        if (_cursor.isNull(_cursorIndexOfRing)) {
          _tmpRing = null;
        } else {
          _tmpRing = _cursor.getString(_cursorIndexOfRing);
        }
        _result.setRing(_tmpRing);
        final String _tmpAfterIds;
        if (_cursor.isNull(_cursorIndexOfAfterIds)) {
          _tmpAfterIds = null;
        } else {
          _tmpAfterIds = _cursor.getString(_cursorIndexOfAfterIds);
        }
        _result.setAfterIds(_tmpAfterIds);
        final String _tmpIsOpen;
        if (_cursor.isNull(_cursorIndexOfIsOpen)) {
          _tmpIsOpen = null;
        } else {
          _tmpIsOpen = _cursor.getString(_cursorIndexOfIsOpen);
        }
        _result.setIsOpen(_tmpIsOpen);
        final String _tmpHasFiveMinuteClock;
        if (_cursor.isNull(_cursorIndexOfHasFiveMinuteClock)) {
          _tmpHasFiveMinuteClock = null;
        } else {
          _tmpHasFiveMinuteClock = _cursor.getString(_cursorIndexOfHasFiveMinuteClock);
        }
        _result.setHasFiveMinuteClock(_tmpHasFiveMinuteClock);
        final String _tmpFiveMinuteTime;
        if (_cursor.isNull(_cursorIndexOfFiveMinuteTime)) {
          _tmpFiveMinuteTime = null;
        } else {
          _tmpFiveMinuteTime = _cursor.getString(_cursorIndexOfFiveMinuteTime);
        }
        _result.setFiveMinuteTime(_tmpFiveMinuteTime);
      } else {
        // Callers must handle null here; an id of 0 or one that was deleted both lead to this
        // branch.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Marks one clock as open by storing 'yes', the value getAllOpenClockCount looks for.
   */
  @Override
  public void openClock(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfOpenClock.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfOpenClock.release(_stmt);
    }
  }

  /**
   * Stores the five-minute time for one row and sets its flag to 'yes'; a null time is stored as
   * NULL with the flag still set.
   */
  @Override
  public void setFiveMinuteFlag(final int id, final String time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFiveMinuteFlag.acquire();
    int _argIndex = 1;
    // The time fills placeholder 1, five_minute_time, and must be bound before the id.
    if (time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, time);
    }
    // The id goes to placeholder 2, the WHERE clause; swapping the two would target the wrong row.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFiveMinuteFlag.release(_stmt);
    }
  }

  /**
   * Identical in effect to update: all columns of the matching row are replaced in one
   * transaction.
   */
  @Override
  public void updateClock(final DBUserClock clock) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDBUserClock.handle(clock);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Replaces afterIds for one row with the given text; a null argument stores NULL rather than the
   * empty string clearAfterIds writes.
   */
  @Override
  public void updateClockAfterIds(final String afterIds, final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClockAfterIds.acquire();
    int _argIndex = 1;
    // afterIds fills placeholder 1 and the id placeholder 2, matching the order in the SQL.
    if (afterIds == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, afterIds);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClockAfterIds.release(_stmt);
    }
  }

  /**
   * Inserts every clock of the list inside one transaction, so if any row fails none of them are
   * kept.
   */
  @Override
  public void insert(final List<DBUserClock> clocks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through the same INSERT OR REPLACE binding as the single insert,
      // including the 0-to-NULL id rule; no ids are returned.
      __insertionAdapterOfDBUserClock.insert(clocks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps to an int or a String and needs no type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
