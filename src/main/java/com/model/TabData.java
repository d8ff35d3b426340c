/*
 * Holds a single tab name string behind a getter and setter.
 */
package com.model;

public class TabData {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
