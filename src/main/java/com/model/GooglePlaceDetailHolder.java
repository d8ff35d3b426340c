/*
 * Immutable pair of a description and a place id, fixed by the constructor. There are no setters,
 * so a change needs a new instance.
 */
package com.model;

public class GooglePlaceDetailHolder {
    String descrpition;
    String placeid;

    public GooglePlaceDetailHolder(String descrpition, String placeid) {
        this.descrpition = descrpition;
        this.placeid = placeid;
    }

    public String getDescrpition() {
        return descrpition;
    }

    public String getPlaceid() {
        return placeid;
    }
}
