/*
 * Contract for inserting, deleting, marking read and listing stored Notification rows;
 * NotificationDaoImpl implements it.
 */
package app.db.notification;

import java.util.List;

public interface NotificationDao {
    void insert(Notification... notifications);

    void deleteAll();

    void deleteNotification(int id);

    void markNotificationRead(int read, int id);

    List<Notification> getByRead(boolean read);

    List<Notification> getAll();
}
