/*
 * Restores the last saved notification by reading a Gson-serialised NotificationModel from shared
 * preferences, with NOTIFICATION_SAVED as both the preferences file name and the key inside it.
 */
package com.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.model.NotificationModel;

public class NotificationDatabase extends Activity {


        private Gson gson;

        public NotificationModel getNotification() {

            gson = new Gson();
            SharedPreferences settings = getSharedPreferences(Prefsutil.NOTIFICATION_SAVED, MODE_PRIVATE);
            String toJson = settings.getString(Prefsutil.NOTIFICATION_SAVED, null);
            // A missing key yields null here, so callers receive null rather than an empty model.
            if (toJson != null)
                return gson.fromJson(toJson, NotificationModel.class);
            else return null;

        }

}
