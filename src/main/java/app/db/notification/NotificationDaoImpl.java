/*
 * Runs SQLite operations on the Notification table through a RoomDatabase. The constructor
 * prepares one insertion adapter and three reusable statements. Each write method binds its
 * arguments, runs inside a transaction and returns its statement to the pool afterwards. The two
 * read methods map cursor rows back into Notification objects. Every method calls
 * assertNotSuspendingTransaction first, and all of them run synchronously on the caller's thread.
 */
package app.db.notification;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDaoImpl implements NotificationDao {
  public final RoomDatabase database;

  /**
   * Builds and binds the INSERT for each Notification passed to insert.
   */
  public final EntityInsertionAdapter<Notification> insertionAdapter;

  /**
   * Shared statements are compiled once and reused between calls; each must be released after use.
   */
  public final SharedSQLiteStatement deleteStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement markReadStatement;

  public NotificationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Notification>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so the database can assign a key. If the table's id
        // is an integer primary key, OR ABORT makes a duplicate id throw rather than replace the
        // row.
        return "INSERT OR ABORT INTO `Notification` (`id`,`title`,`body`,`date`,`read`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Notification value) {
        statement.bindLong(1, value.id);
        if (value.title == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.title);
        }
        if (value.body == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.body);
        }
        if (value.date == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.date);
        }
        final int _tmp;
        // SQLite has no boolean type, so read is stored as 1 or 0.
        _tmp = value.read ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Notification Where id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Notification";
      }
    };
    this.markReadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE Notification SET read = ? Where id = ?";
      }
    };
  }

  /**
   * All rows go in one transaction; if any insert throws, setTransactionSuccessful is skipped and
   * endTransaction rolls back the whole batch.
   */
  public void insert(Notification... notifications) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(notifications);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and is released in finally, so the
    // shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  public void deleteNotification(int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    // Binds the id before the transaction starts; an id that matches no row deletes nothing and
    // raises no error.
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  public void markNotificationRead(int read, int id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markReadStatement.acquire();
    // The int is written as given, so callers should pass 1 or 0 to match how insert and the
    // readers encode read.
    _stmt.bindLong(1, read);
    _stmt.bindLong(2, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markReadStatement.release(_stmt);
    }
  }

  public List<Notification> getByRead(boolean read) {
    final String _sql = "SELECT * FROM Notification Where read = ?";
    // A pooled query with one bind slot; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // Converts the flag to 1 or 0 so it matches the values written by insert.
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column lookup throws if the table lacks any of these columns, rather than reading a wrong
      // index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      // The list is pre-sized to the row count; no matching rows gives an empty list, never null.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
        // Any non-zero stored value reads back as true, so a read value of 2 written through
        // markNotificationRead still counts as read.
        _item.read = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public List<Notification> getAll() {
    // date is bound as a string, so newest-first holds only if its format sorts correctly as text.
    final String _sql = "SELECT * FROM Notification ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        // Same decoding as getByRead: zero is unread and any other number is read.
        _item.read = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, both in finally, so an exception while
      // mapping rows still frees them.
      _cursor.close();
      _statement.release();
    }
  }
}
