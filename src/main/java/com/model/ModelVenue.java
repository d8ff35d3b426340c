/*
 * Plain mutable holder for one venue: a name plus three integer values, each read and written
 * through a getter and setter pair. The fields have package access, so other classes in com.model
 * can read or change them directly without going through the setters.
 */
package com.model;

public class ModelVenue {
    String name;
    int code;
    int countid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCountid() {
        return countid;
    }

    public void setCountid(int countid) {
        this.countid = countid;
    }

    public int getVenueID() {
        return venueID;
    }

    public void setVenueID(int venueID) {
        this.venueID = venueID;
    }

    /**
     * Declared after its accessors but still an ordinary instance field. It starts at 0 until
     * setVenueID is called.
     */
    int venueID;
}
