/*
 * Process-wide singleton. initialize must run before getInstance, which otherwise throws
 * IllegalStateException. get then returns the cached tracker for a target, creating it on the
 * first request.
 */
package com.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/*
 * -- one Google Analytics tracker per target, made on first use
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;
    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // Keeps only the application context, so holding the singleton does not keep the Activity
        // that was passed in alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Later calls are ignored, so the first context passed in is the one kept.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTrackers(context);
        }
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            // The tracker is created with the enum constant's name, so APP gives "APP".
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(target.name()));
        }
        return mTrackers.get(target);
    }
}
