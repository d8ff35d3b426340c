/*
 * Read-only note text and created value; nothing in the class assigns them.
 */
package com.model;

public class AgendaNotes {
    String note;
    String created;

    public String getNote() {
        return note;
    }

    public String getCreated() {
        return created;
    }
}
