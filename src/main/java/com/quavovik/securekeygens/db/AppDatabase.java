package com.quavovik.securekeygens.db;

import b.u.f_2;

import app.db.notification.NotificationDao;

public abstract class AppDatabase extends f_2 {
    public abstract NotificationDao notificationDao();
}
