/*
 * Serializable data holder for one notification, with public mutable fields and a read flag.
 */
package app.db.notification;

import java.io.Serializable;

public class Notification implements Serializable {
    public int id;
    public String title;
    public String body;
    public String date;
    public boolean read;
}
