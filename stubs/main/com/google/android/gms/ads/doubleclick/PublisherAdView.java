// Stand-in for Google Mobile Ads' banner view (not served here): an empty view; no ad is ever shown.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PublisherAdView extends FrameLayout {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the SDK's view requests an ad.
     */
    public void loadAd(PublisherAdRequest request) {
    }
}
