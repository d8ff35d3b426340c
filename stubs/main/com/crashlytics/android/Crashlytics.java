// Stand-in for Crashlytics (not served here): nothing is reported.
package com.crashlytics.android;

public class Crashlytics {
}
