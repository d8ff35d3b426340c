/*
 * Thin wrappers over android.util.Log under the fixed tag AppLog. String.valueOf turns a null
 * message into the text "null" instead of failing.
 */
package com.utils;

import android.util.Log;

public class AppLog {

    private static final String TAG = "AppLog";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
