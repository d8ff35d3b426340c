// Stand-in for Google Mobile Ads (play-services-ads, not served here): no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, unlike the SDK, which starts itself.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
