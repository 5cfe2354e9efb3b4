// Stand-in for OneSignal 4.x (com.onesignal.OneSignal): gives this installation a device id, a
// random UUID kept in SharedPreferences. No push service is reached.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    private static Context appContext;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    /** No push service is reached, so the app id is not used. */
    public static void setAppId(String appId) {
    }

    /** Null before initWithContext; afterwards the state holding this installation's device id. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) return null;
        SharedPreferences preferences = appContext.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            // Never null after initWithContext here; OneSignal's id is null until registered.
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("userId", userId).apply();
        }
        return new OSDeviceState(userId);
    }
}
