// Stand-in for the Google Services Framework's settings provider (content://com.google.android.gsf.gservices),
// a component of the phone, not of the app: the host's part registers it before the app starts. Like the
// phone's, it answers a query for "android_id" with a row (key, value) whose value is this device's id in
// decimal; the id is made once and kept for as long as the install.
package com.google.android.gsf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.security.SecureRandom;

public class GservicesProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"key", "value"});
        for (String key : selectionArgs) {
            if ("android_id".equals(key)) {
                cursor.addRow(new Object[] {key, Long.toString(androidId())});
            }
        }
        return cursor;
    }

    private long androidId() {
        SharedPreferences preferences = getContext().getSharedPreferences("gservices", 0);
        if (!preferences.contains("android_id")) {
            preferences.edit().putLong("android_id", new SecureRandom().nextLong() & Long.MAX_VALUE).apply();
        }
        return preferences.getLong("android_id", 0);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
