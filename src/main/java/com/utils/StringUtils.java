/*
 * Compile-time constants are inlined into the classes that use them, so changing one means
 * recompiling those classes.
 */
package com.utils;

public class StringUtils {

    public static final String API_URL_HEADER_FOR_VISITOR_AND_SPEAKER = "https://api.events.example/";
    public static final int MAX_RESULT = 30;
}
