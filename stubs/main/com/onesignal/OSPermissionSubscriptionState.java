// Stand-in for OneSignal's subscription state (not served here): this device's player id and a token made from it.
package com.onesignal;

public class OSPermissionSubscriptionState {

    public Permission getPermissionStatus() {
        return new Permission();
    }

    public Subscription getSubscriptionStatus() {
        return new Subscription();
    }

    public static class Permission {
        /**
         * Always true, unlike OneSignal, which reports the real permission.
         */
        public boolean getEnabled() {
            return true;
        }
    }

    public static class Subscription {
        public boolean getSubscribed() {
            return OneSignal.subscribed;
        }

        public boolean getUserSubscriptionSetting() {
            return OneSignal.subscribed;
        }

        public String getUserId() {
            return OneSignal.playerId;
        }

        public String getPushToken() {
            return "token-" + OneSignal.playerId;
        }
    }
}
