/*
 * Wraps reads and writes of string and boolean values in one private SharedPreferences file named
 * "Magic_Locker_Prefs". Every method opens the file by that name on each call, so values written
 * by one method can be read back by any other. Reads fall back to "" or false when the key is
 * missing or the lookup throws. Writes go through apply, which updates memory at once and persists
 * to disk asynchronously. saveLastMessageId stores under the fixed key "LastMessageId", readable
 * later through getStringPref. The string methods take the key first and the context last, while
 * the boolean methods take the context first.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    //GET PREF FROM SHARED PREFERENCE
    public static String getStringPref(String key, Context context) {
        String prefData;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Magic_Locker_Prefs", Context.MODE_PRIVATE);
            prefData = sharedPreferences.getString(key, "");
        } catch (Exception e) {
            prefData = "";
        }
        return prefData;
    }
    public static  boolean getBooleanPref(Context context,String key){
        boolean prefData = false;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Magic_Locker_Prefs", Context.MODE_PRIVATE);
            prefData = sharedPreferences.getBoolean(key, false);
        } catch (Exception e) {
            prefData = false;
        }
        return prefData;

    }

    public static void  putBooleanPref(Context context,String key,boolean value){
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Magic_Locker_Prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            // apply returns before the disk write finishes; a read through this class right after
            // still sees the new value.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //ADD NEW PREF TO SHARED PREFERENCE
    public static void putStringPref(String key, String value, Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Magic_Locker_Prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveLastMessageId(Context context,String id) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("Magic_Locker_Prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Equivalent to putStringPref("LastMessageId", id, context).
            editor.putString("LastMessageId", id);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
