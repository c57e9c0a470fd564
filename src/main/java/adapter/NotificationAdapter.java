/*
 * Lists stored notifications with title, body, date and a delete button. Binding a row also marks
 * that notification as read in the database, so a notification counts as read once its row has
 * been bound. Deletion goes through DeleteClickListener, which uses this adapter's activity,
 * database and notifications fields. The constructor fetches the shared database instance, which
 * onBindViewHolder needs from the first bind onward.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.db.AppDatabase;

import app.db.AppDatabaseHolder;
import app.db.notification.Notification;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public AppDatabase database;
    public ArrayList<Notification> notifications;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_layout, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder)viewHolder;
        notificationViewHolder.title.setText(notifications.get(position).title);
        notificationViewHolder.body.setText(notifications.get(position).body);

        notificationViewHolder.date.setText(notifications.get(position).date);

        // The listener captures the position at bind time and reads the notification at that index
        // when clicked.
        notificationViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        // Writes 1 as the read flag for this id on every bind, including rebinds after scrolling,
        // so the same row can be marked more than once.
        database.notificationDao().markNotificationRead(1, notifications.get(position).id);
    }

    public NotificationAdapter(Activity activity, ArrayList<Notification> notifications){
        this.activity = activity;
        this.notifications = notifications;
        // Comes from the shared holder, so this adapter and its delete listeners work against the
        // same database instance.
        this.database = AppDatabaseHolder.getInstance(activity).database;
    }
    /**
     * Static because it uses no adapter fields; it only caches the row's views.
     */
    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView body;
        public TextView date;

        public CircleImageView deleteButton;

        public NotificationViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.NotificationTitle);
            body = v.findViewById(R.id.NotificationBody);
            date = v.findViewById(R.id.NotificationDate);

            deleteButton = v.findViewById(R.id.DeleteNotification);
        }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
