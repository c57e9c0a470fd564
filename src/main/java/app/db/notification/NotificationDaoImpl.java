package app.db.notification;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import b.h.b.e_2;

import java.util.ArrayList;
import java.util.List;

public final class NotificationDaoImpl implements NotificationDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Notification2> insertionAdapter;

  public final SharedSQLiteStatement deleteStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement markReadStatement;

  public NotificationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Notification2>(database) {
      @Override
      public String c() {
        return "INSERT OR ABORT INTO `Notification` (`id`,`title`,`body`,`date`,`read`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement statement, Notification2 value) {
        statement.c.bindLong(1, value.id);
        if (value.title == null) {
          statement.c.bindNull(2);
        } else {
          statement.c.bindString(2, value.title);
        }
        if (value.body == null) {
          statement.c.bindNull(3);
        } else {
          statement.c.bindString(3, value.body);
        }
        if (value.date == null) {
          statement.c.bindNull(4);
        } else {
          statement.c.bindString(4, value.date);
        }
        final int _tmp;
        _tmp = value.read ? 1 : 0;
        statement.c.bindLong(5, _tmp);
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String c() {
        return "DELETE FROM Notification Where id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String c() {
        return "DELETE FROM Notification";
      }
    };
    this.markReadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String c() {
        return "UPDATE Notification SET read = ? Where id = ?";
      }
    };
  }

  public void insert(Notification2... productRates) {
    database.b();
    database.c();
    try {
      final FrameworkSQLiteStatement _stmt = insertionAdapter.a();
      try {
        for (Notification2 _item : productRates) {
          insertionAdapter.bind(_stmt, _item);
          _stmt.d.executeInsert();
        }
      } finally {
        insertionAdapter.release(_stmt);
      }
      database.j();
    } finally {
      database.f();
    }
  }

  public void deleteAll() {
    database.b();
    final FrameworkSQLiteStatement _stmt = deleteAllStatement.a();
    database.c();
    try {
      _stmt.a();
      database.j();
    } finally {
      database.f();
      deleteAllStatement.release(_stmt);
    }
  }

  public List<Notification2> getByRead(boolean read) {
    final String _sql = "SELECT * FROM Notification Where read = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = read ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = e_2.A(_cursor, "id");
      final int _cursorIndexOfTitle = e_2.A(_cursor, "title");
      final int _cursorIndexOfBody = e_2.A(_cursor, "body");
      final int _cursorIndexOfDate = e_2.A(_cursor, "date");
      final int _cursorIndexOfRead = e_2.A(_cursor, "read");
      final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification2 _item;
        _item = new Notification2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRead);
        _item.read = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.w();
    }
  }

  public List<Notification2> getAll() {
    final String _sql = "SELECT * FROM Notification ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = e_2.A(_cursor, "id");
      final int _cursorIndexOfTitle = e_2.A(_cursor, "title");
      final int _cursorIndexOfBody = e_2.A(_cursor, "body");
      final int _cursorIndexOfDate = e_2.A(_cursor, "date");
      final int _cursorIndexOfRead = e_2.A(_cursor, "read");
      final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification2 _item;
        _item = new Notification2();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.date = _cursor.getString(_cursorIndexOfDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _item.read = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.w();
    }
  }
}
