// Stand-in for Google Analytics' StandardExceptionParser (not served here).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        // This format differs from the library's, which names the throwing class, method and line.
        return t.getClass().getSimpleName() + " (@" + threadName + ") " + t.getMessage();
    }
}
