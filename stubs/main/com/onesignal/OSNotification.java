// Stand-in for OneSignal's OSNotification (not served here).
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotification {

    public final int androidNotificationId;
    public final boolean isAppInFocus;
    public final Payload payload;

    OSNotification(int androidNotificationId, String title, JSONObject additionalData, boolean isAppInFocus) {
        this.androidNotificationId = androidNotificationId;
        this.isAppInFocus = isAppInFocus;
        this.payload = new Payload(title, additionalData);
    }

    public static class Payload {
        public final String title;
        public final JSONObject additionalData;

        Payload(String title, JSONObject additionalData) {
            this.title = title;
            this.additionalData = additionalData;
        }

        public JSONObject toJSONObject() throws JSONException {
            return new JSONObject().put("title", title).put("additionalData", additionalData);
        }

        @Override
        public String toString() {
            return title + " " + additionalData;
        }
    }
}
