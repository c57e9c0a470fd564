/*
 * Gathers app-wide helpers: runtime permission checks, displaying and storing push notifications,
 * a few string and device utilities, a connectivity test, and opening a PDF link in a browser. For
 * an incoming payload, showNotificationIfValid checks the JSON keys first. It then starts
 * SaveNotificationTask on the thread-pool executor to write a database row and immediately calls
 * showNotification, so the system notification does not wait for the insert. capitalize is shared
 * by getDeviceName.
 */
package app.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.db.AppDatabaseHolder;
import app.db.notification.Notification;

import com.quavovik.securekeygens.R;
import com.quavovik.securekeygens.activity.SplashActivity;
import com.quavovik.securekeygens.db.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NotificationHelper {
    /**
     * Storage read/write and camera; requestPermissions asks only for the ones from this list not
     * yet granted.
     */
    public final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public Matcher matcher;
    /**
     * The local part is one run of letters, digits and the listed symbols; after the '@' come
     * hyphenated alphanumeric labels joined by dots.
     */
    public Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");


    /**
     * Returns true only when every entry of PERMISSIONS is already granted. Otherwise it requests
     * just the missing ones and returns false. For example, with only CAMERA denied and type 2, it
     * requests [CAMERA] under request code 11. A type other than 1 or 2 requests nothing but still
     * returns false.
     */
    public boolean requestPermissions(Activity activity, int type) {
        List<String> permissions = new ArrayList<>();

        for (String permission : PERMISSIONS) {
            boolean flag = false;
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
                flag = true;

            if (!flag)
                permissions.add(permission);
        }

        // A zero-length array tells toArray to allocate a String[] of exactly the list's size.
        String[] localArray = new String[0];

        if (permissions.size() > 0) {

            switch (type) {
                case 1:
                    ActivityCompat.requestPermissions(activity, permissions.toArray(localArray), 10);
                    break;
                case 2:
                    ActivityCompat.requestPermissions(activity, permissions.toArray(localArray), 11);
                    break;
            }
            return false;
        }
        return true;
    }

    /**
     * Short-circuits on the first permission not granted; an empty array yields true.
     */
    public boolean hasPermissions(String[] permissions, Activity activity) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    //SHOW NOTIFICATION ONLY WHEN VALID DATA
    public void showNotificationIfValid(JSONObject jsonObject, Context context) {
        try {
            // Payloads missing either key are dropped silently: nothing is saved and nothing is
            // shown.
            if (jsonObject.has("notification_title") && jsonObject.has("notification_body")) {
                // NOTIFICATION DATA IS VALID, SHOW THE NOTIFICATION
                AppDatabase db = AppDatabaseHolder.getInstance(context).database;
                // The insert runs on a background pool thread because Room-style DAOs may not
                // touch the database on the main thread.
                new SaveNotificationTask(jsonObject,db).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                showNotification(context, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //FUNCTION TO SHOW NOTIFICATION
    public final void showNotification(Context context, JSONObject jsonObject) {
        try {
            // On Android O and later the notification only appears if a channel with this id
            // exists, which is why the channel is created below before notify.
            String NOTIFICATION_CHANNEL_ID = "100";
            PendingIntent pendingIntent;
            Intent intent = new Intent(context, SplashActivity.class);

            // Tapping the notification launches SplashActivity; FLAG_IMMUTABLE is required for
            // PendingIntents on recent Android versions.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_round);
            notificationBuilder.setContentTitle(jsonObject.getString("notification_title"));
            notificationBuilder.setContentText(jsonObject.getString("notification_body"));
            notificationBuilder.setContentIntent(pendingIntent);
            android.app.Notification notification = notificationBuilder.build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel's user-visible name and description are taken from the current
                // message's title and body.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, jsonObject.getString("notification_title"), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(jsonObject.getString("notification_body"));
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The fixed id 101 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(101, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Non-static inner task, so each instance also holds a reference to its enclosing
     * NotificationHelper.
     */
    public class SaveNotificationTask extends AsyncTask<String, Void, Void> {

        public JSONObject notificationData;
        public AppDatabase database;

        public SaveNotificationTask(JSONObject notificationData, AppDatabase database) {
            this.notificationData = notificationData;
            this.database = database;
        }

        /**
         * Builds a new unread record from the payload's title and body and stamps it with the
         * device's local time as "yyyy-MM-dd HH:mm:ss" (24-hour). Any failure is printed and the
         * row is skipped.
         */
        @Override
        public Void doInBackground(String... strings) {
            try {
                Notification notification = new Notification();
                notification.title = notificationData.getString("notification_title");
                notification.body = notificationData.getString("notification_body");

                // Format the date
                long timestamp = System.currentTimeMillis();
                Date date = new Date(timestamp);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                notification.date = sdf.format(date);

                // Set the boolean read to false
                notification.read = false;

                // Insert into the database
                database.notificationDao().insert(notification);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    //FUNCTION TO GET FIRST CHARACTER OF STRING AND CONVERT IT TO UPPER CASE
    public static String capitalize(String str) {
        if (str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which yields false
        // here.
        @SuppressLint("MissingPermission") NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix test is case-insensitive, so the manufacturer is not repeated. Manufacturer
        // "acme" with model "ACME x1" gives "ACME x1"; with model "X1" it gives "Acme X1".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public void openPdfInChrome(Context context,String url) {

        String pdfUrl = "https://api-host.example/createPdfAggrement/" + url;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
        // NEW_TASK is needed because the context passed in may be an application or service
        // context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setPackage("com.android.chrome");

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the preferred browser package cannot handle the link, the package restriction is
            // cleared so any PDF or web viewer can handle it. If none can, this second start
            // throws to the caller.
            intent.setPackage(null);
            context.startActivity(intent);
        }

    }
}
