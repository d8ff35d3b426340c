package com.utils;

public class StringChecker {

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty() || value.equals("null");
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }
}
