package com.quavovik.securekeygens.db;

import android.content.Context;
import android.database.Cursor;

import app.db.notification.NotificationDao;
import app.db.notification.NotificationDaoImpl;

import b.u.e_2;
import b.u.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile NotificationDao _notificationDao;

    @Override
    public b.w.a.c_2 e(b.u.a_2 configuration) {
        g_2 _openCallback = new g_2(configuration, new g_2.a_2(1) {
            @Override
            public void a(b.w.a.b_2 _db) {
                b.w.a.f.a_2 database = (b.w.a.f.a_2) _db;
                database.c.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `body` TEXT, `date` TEXT, `read` INTEGER NOT NULL)");
                database.c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '309d94392063d950cb525da9cfaada51')");
            }

            @Override
            public g_2.b_2 b(b.w.a.b_2 _db) {
                final HashMap<String, b.u.l.c_2.a_2> _columnsNotification = new HashMap<String, b.u.l.c_2.a_2>(5);
                _columnsNotification.put("id", new b.u.l.c_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsNotification.put("title", new b.u.l.c_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsNotification.put("body", new b.u.l.c_2.a_2("body", "TEXT", false, 0, null, 1));
                _columnsNotification.put("date", new b.u.l.c_2.a_2("date", "TEXT", false, 0, null, 1));
                _columnsNotification.put("read", new b.u.l.c_2.a_2("read", "INTEGER", true, 0, null, 1));
                final HashSet<b.u.l.c_2.b_2> _foreignKeysNotification = new HashSet<b.u.l.c_2.b_2>(0);
                final HashSet<b.u.l.c_2.d_2> _indicesNotification = new HashSet<b.u.l.c_2.d_2>(0);
                final b.u.l.c_2 _infoNotification = new b.u.l.c_2("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);

                // Read the schema of the existing table
                b.w.a.f.a_2 database = (b.w.a.f.a_2) _db;
                Cursor columnCursor = database.b(new b.w.a.a_2("PRAGMA table_info(`Notification`)"));
                HashMap<String, b.u.l.c_2.a_2> existingColumns = new HashMap<String, b.u.l.c_2.a_2>();
                try {
                    if (columnCursor.getColumnCount() > 0) {
                        int nameColumn = columnCursor.getColumnIndex("name");
                        int typeColumn = columnCursor.getColumnIndex("type");
                        int notNullColumn = columnCursor.getColumnIndex("notnull");
                        int primaryKeyColumn = columnCursor.getColumnIndex("pk");
                        int defaultValueColumn = columnCursor.getColumnIndex("dflt_value");
                        while (columnCursor.moveToNext()) {
                            String name = columnCursor.getString(nameColumn);
                            String type = columnCursor.getString(typeColumn);
                            boolean notNull = columnCursor.getInt(notNullColumn) != 0;
                            int primaryKeyPosition = columnCursor.getInt(primaryKeyColumn);
                            String defaultValue = columnCursor.getString(defaultValueColumn);
                            existingColumns.put(name, new b.u.l.c_2.a_2(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                        }
                    }
                } finally {
                    columnCursor.close();
                }

                HashSet<b.u.l.c_2.b_2> existingForeignKeys = new HashSet<b.u.l.c_2.b_2>();
                Cursor foreignKeyCursor = database.b(new b.w.a.a_2("PRAGMA foreign_key_list(`Notification`)"));
                try {
                    int idColumn = foreignKeyCursor.getColumnIndex("id");
                    int seqColumn = foreignKeyCursor.getColumnIndex("seq");
                    int tableColumn = foreignKeyCursor.getColumnIndex("table");
                    int onDeleteColumn = foreignKeyCursor.getColumnIndex("on_delete");
                    int onUpdateColumn = foreignKeyCursor.getColumnIndex("on_update");
                    List<b.u.l.c_2.c_3> mappings = b.u.l.c_2.a(foreignKeyCursor);
                    int count = foreignKeyCursor.getCount();
                    for (int position = 0; position < count; position++) {
                        foreignKeyCursor.moveToPosition(position);
                        if (foreignKeyCursor.getInt(seqColumn) != 0) {
                            continue;
                        }
                        int id = foreignKeyCursor.getInt(idColumn);
                        ArrayList<String> columns = new ArrayList<String>();
                        ArrayList<String> referenceColumns = new ArrayList<String>();
                        for (b.u.l.c_2.c_3 mapping : mappings) {
                            if (mapping.c == id) {
                                columns.add(mapping.e);
                                referenceColumns.add(mapping.f);
                            }
                        }
                        existingForeignKeys.add(new b.u.l.c_2.b_2(foreignKeyCursor.getString(tableColumn),
                                foreignKeyCursor.getString(onDeleteColumn), foreignKeyCursor.getString(onUpdateColumn), columns,
                                referenceColumns));
                    }
                } finally {
                    foreignKeyCursor.close();
                }

                HashSet<b.u.l.c_2.d_2> existingIndices;
                Cursor indexCursor = database.b(new b.w.a.a_2("PRAGMA index_list(`Notification`)"));
                try {
                    int nameColumn = indexCursor.getColumnIndex("name");
                    int originColumn = indexCursor.getColumnIndex("origin");
                    int uniqueColumn = indexCursor.getColumnIndex("unique");
                    if (nameColumn == -1 || originColumn == -1 || uniqueColumn == -1) {
                        existingIndices = null;
                    } else {
                        existingIndices = new HashSet<b.u.l.c_2.d_2>();
                        while (indexCursor.moveToNext()) {
                            if (!"c".equals(indexCursor.getString(originColumn))) {
                                continue;
                            }
                            b.u.l.c_2.d_2 index = b.u.l.c_2.b(database, indexCursor.getString(nameColumn),
                                    indexCursor.getInt(uniqueColumn) == 1);
                            if (index == null) {
                                existingIndices = null;
                                break;
                            }
                            existingIndices.add(index);
                        }
                    }
                } finally {
                    indexCursor.close();
                }

                final b.u.l.c_2 _existingNotification = new b.u.l.c_2("Notification", existingColumns, existingForeignKeys, existingIndices);
                if (! _infoNotification.equals(_existingNotification)) {
                    return new g_2.b_2(false, "Notification(com.quavovik.securekeygens.db.notification.Notification).\n"
                            + " Expected:\n" + _infoNotification + "\n"
                            + " Found:\n" + _existingNotification);
                }
                return new g_2.b_2(true, null);
            }
        }, "309d94392063d950cb525da9cfaada51", "98c53f0cb7595b6f9896a13eaf76a79f");
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final b.w.a.c_2.b_2 _sqliteConfig = new b.w.a.c_2.b_2(context, name, _openCallback);
        return configuration.a.a(_sqliteConfig);
    }

    @Override
    public e_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new e_2(this, _shadowTablesMap, _viewTables, "Notification");
    }

    @Override
    public NotificationDao notificationDao() {
        if (_notificationDao != null) {
            return _notificationDao;
        } else {
            synchronized(this) {
                if(_notificationDao == null) {
                    _notificationDao = new NotificationDaoImpl(this);
                }
                return _notificationDao;
            }
        }
    }
}
