/*
 * Declares the Room database whose sole DAO accessor serves notification storage.
 */
package com.quavovik.securekeygens.db;

import androidx.room.RoomDatabase;

import app.db.notification.NotificationDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract NotificationDao notificationDao();
}
