package app.db.notification;

public interface NotificationDao {
}
