package com.quavovik.securekeygens.reciever;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import b.o.a.a_2;

import app.ui.dialog.NotificationHelper;
import app.ui.dialog.PrefsHelper;
import c.f.b.d0.p0;

import java.util.Map;

import org.json.JSONObject;

public class FirebaseBroadcastReceiver extends a_2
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
                p0 remoteMessage = new p0(bundle);
                if (remoteMessage.a0().size() > 0)
                {
                    Map<String, String> params = remoteMessage.a0();
                    JSONObject object = new JSONObject((params));
                    Log.e("FCM FBR", object.toString());

                    messageId = remoteMessage.c_4.getString("google.message_id");
                    if (messageId==null)
                        messageId = remoteMessage.c_4.getString("message_id");
                    String last_messageId = "";
                    try
                    {
                        last_messageId = mContext.getSharedPreferences("Magic_Locker_Prefs", 0).getString("LastMessageId", "");
                    }
                    catch (Exception ignored)
                    {
                    }
                    if (last_messageId.equals(messageId))
                    {
                        Log.e("FCM FBR", "getLastMessageId - Repeated");
                        return;
                    }
                    PrefsHelper.saveLastMessageId(mContext, messageId);

                    NotificationHelper notificationHelper = new NotificationHelper();
                    notificationHelper.showNotificationIfValid(object, mContext);
                }
            }
        }
        catch (Exception e)
        {
            Log.e("FCM FBR", "Exception - " + e.getMessage());
        }
    }
}
