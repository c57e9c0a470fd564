/*
 * Handles incoming Firebase messaging broadcasts. It rebuilds the RemoteMessage from the intent
 * extras, turns its data payload into JSON, and drops a message whose id equals the last id stored
 * in shared preferences. Otherwise it records the new id and hands the JSON to NotificationHelper
 * for display.
 */
package com.quavovik.securekeygens.reciever;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseBroadcastReceiver extends WakefulBroadcastReceiver
{
    public String messageId;

    @Override
    public void onReceive(Context mContext, Intent mIntent)
    {
        try
        {
            Log.e("FCM FBR", "onReceive");
            Bundle bundle = mIntent.getExtras();
            if (bundle != null)
            {
                RemoteMessage remoteMessage = new RemoteMessage(bundle);
                // Messages without a data payload are ignored.
                if (remoteMessage.getData().size() > 0)
                {
                    Map<String, String> params = remoteMessage.getData();
                    JSONObject object = new JSONObject((params));
                    Log.e("FCM FBR", object.toString());

                    messageId = bundle.getString("google.message_id");
                    if (messageId==null)
                        messageId = bundle.getString("message_id");
                    String last_messageId = "";
                    try
                    {
                        last_messageId = mContext.getSharedPreferences("Magic_Locker_Prefs", Context.MODE_PRIVATE).getString("LastMessageId", "");
                    }
                    catch (Exception ignored)
                    {
                    }
                    // Only a repeat of the single stored id is dropped. If the read failed, the
                    // empty default stays and the message goes through.
                    if (last_messageId.equals(messageId))
                    {
                        Log.e("FCM FBR", "getLastMessageId - Repeated");
                        return;
                    }
                    // The id is saved before display, so a redelivery is skipped even if showing
                    // the notification fails.
                    PrefsHelper.saveLastMessageId(mContext, messageId);

                    NotificationHelper notificationHelper = new NotificationHelper();
                    notificationHelper.showNotificationIfValid(object, mContext);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including JSON or display errors, is logged and swallowed, so onReceive
            // returns normally.
            Log.e("FCM FBR", "Exception - " + e.getMessage());
        }
    }
}
