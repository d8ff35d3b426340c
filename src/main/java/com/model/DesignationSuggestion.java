/*
 * Wraps one title; toString returns it, so the object displays as that title.
 */
package com.model;

public class DesignationSuggestion {
    String title;

    public DesignationSuggestion(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
