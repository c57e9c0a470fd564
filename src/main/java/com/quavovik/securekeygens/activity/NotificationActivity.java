/*
 * Shows the stored notifications in a vertical list, read once from the database when the screen
 * is created, and lets the user delete all of them from the app bar. The notifications list, the
 * adapter and the two views are shared by onCreate, the delete handler and menu creation. Each
 * path that changes whether the list is empty also switches between showing the list and the empty
 * message. It then calls invalidateOptionsMenu so onCreateOptionsMenu runs again and shows or
 * hides the delete action.
 */
package com.quavovik.securekeygens.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.NotificationAdapter;

import app.db.AppDatabaseHolder;
import app.db.notification.Notification;
import app.db.notification.NotificationDao;

import com.quavovik.securekeygens.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {

    public TextView emptyView;
    public NotificationAdapter adapter;
    public RecyclerView notificationList;
    /**
     * Starts empty and non-null, and onCreateOptionsMenu uses its size to decide whether the
     * delete action appears.
     */
    public ArrayList<Notification> notifications=new ArrayList<>();
    public ActionBar actionBar;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        actionBar=getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.AppNotification));

        notificationList = findViewById(R.id.NotificationRV);
        emptyView = findViewById(R.id.NoNotificationList);

        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        notificationList.setLayoutManager(layoutManager);
        notificationList.setHasFixedSize(true);

        try {
            // Any failure while reading the database falls to the catch below, which shows the
            // same empty state as a query that returns no rows.
            NotificationDao notificationDao = AppDatabaseHolder.getInstance(getApplicationContext()).database.notificationDao();
            List<Notification> storedNotifications = notificationDao.getAll();
            if (storedNotifications.size()>0) {
                notifications.addAll(storedNotifications);

                // The adapter is created only when rows exist, and that is also the only case in
                // which the delete item is inflated, so the delete handler is never reached with a
                // null adapter.
                adapter = new NotificationAdapter(this, notifications);
                notificationList.setAdapter(adapter);
                notificationList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                invalidateOptionsMenu();
            } else {
                invalidateOptionsMenu();
                notificationList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            invalidateOptionsMenu();
            notificationList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_delete:
                try {
                    NotificationDao notificationDao = AppDatabaseHolder.getInstance(this).database.notificationDao();
                    // Rows are removed from storage first, so if deleteAll throws, the catch
                    // leaves the list, the views and the menu as they were.
                    notificationDao.deleteAll();
                    // The count must be taken before clear(), because afterwards the size is 0;
                    // with 5 rows it reports positions 0 to 4 as removed.
                    int deleteCount = notifications.size();//get all list item count
                    notifications.clear();//clear the in-memory list
                    adapter.notifyItemRangeRemoved(0, deleteCount);//notify adapter item removed
                    notificationList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu and display it in the app bar
        if (notifications!=null && notifications.size() > 0) {
            getMenuInflater().inflate(R.menu.notification_menu, menu);
            return super.onCreateOptionsMenu(menu);
        }
        else {
            // Returning true with nothing inflated shows an empty menu, so the delete action stays
            // hidden while there is nothing to delete.
            return true;
        }
    }
}
