package app.db.notification;

import java.util.List;

public interface NotificationDao {
    void insert(Notification2... productRates);

    void deleteAll();

    void deleteNotification(int id);

    void markNotificationRead(int read, int id);

    List<Notification2> getByRead(boolean read);

    List<Notification2> getAll();
}
