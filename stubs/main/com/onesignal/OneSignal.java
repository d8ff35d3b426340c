// Stand-in for the OneSignal push SDK (not served here): keeps the handlers that init() registers, the tags and the
// subscription; deliver() hands a notification to them as the service would. Nothing is sent anywhere.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    static NotificationReceivedHandler receivedHandler;
    static NotificationOpenedHandler openedHandler;
    static JSONObject tags = new JSONObject();
    static boolean subscribed;
    static final String playerId = UUID.randomUUID().toString();
    private static int lastNotificationId;

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        /**
         * Option ignored here; OneSignal uses it for in-focus display.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /**
         * Ignored here, unlike OneSignal.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void sendTags(JSONObject keyValues) {
        try {
            for (java.util.Iterator<String> keys = keyValues.keys(); keys.hasNext(); ) {
                String key = keys.next();
                tags.put(key, keyValues.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState();
    }

    /**
     * Does nothing; OneSignal removes the shown notification.
     */
    public static void cancelNotification(int id) {
    }

    /**
     * Delivers a push as the service would: the received handler always sees it; when opened is true the user
     * tapped it and the opened handler sees it too.
     */
    public static void deliver(String title, JSONObject additionalData, boolean appInFocus, boolean opened) {
        OSNotification notification = new OSNotification(++lastNotificationId, title, additionalData, appInFocus);
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
        if (opened && openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenResult(notification));
        }
    }
}
