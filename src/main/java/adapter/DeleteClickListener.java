/*
 * Deletes one stored notification when its delete button is tapped. It removes the notification by
 * id through the notification DAO, shows a toast, then drops the same index from the adapter's
 * list so the RecyclerView redraws.
 */
package adapter;

import android.view.View;
import android.widget.Toast;

import com.quavovik.securekeygens.R;

import app.db.AppDatabaseHolder;

public class DeleteClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final int position;

    public DeleteClickListener(NotificationAdapter adapter,
                               int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Refreshes the adapter's shared database handle from the holder before the delete call
        // below uses it.
        adapter.database = AppDatabaseHolder.getInstance(adapter.activity).database;
        adapter.database.notificationDao().deleteNotification(adapter.notifications.get(position).id);
        Toast.makeText(
                adapter.activity,
                adapter.activity.getString(R.string.NotificationDeleted),
                Toast.LENGTH_LONG
        ).show();

        // The list is changed only after the database delete, so both stay in step;
        // notifyDataSetChanged then rebinds every row.
        adapter.notifications.remove(position);
        adapter.notifyDataSetChanged();
    }
}
