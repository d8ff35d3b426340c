/*
 * Treats null, whitespace-only text and the exact text "null" as blank. " null " counts as not
 * blank, because equals runs on the untrimmed text.
 */
package com.utils;

public class StringChecker {

    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty() || value.toString().equals("null");
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }
}
