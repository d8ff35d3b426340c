package com.utils;

/*
 * -- location helper; the home screen only holds a reference to it
 */
public class GoogleLocationApiTracker {
}
