/*
 * Holds a time slot as two strings, a full-hour label and a half-hour label, each set and read
 * independently.
 */
package com.model;

public class TimeSlotModel {
    String fullHour;

    public String getFullHour() {
        return fullHour;
    }

    public void setFullHour(String fullHour) {
        this.fullHour = fullHour;
    }

    public String getHalfHour() {
        return halfHour;
    }

    public void setHalfHour(String halfHour) {
        this.halfHour = halfHour;
    }

    /**
     * halfHour is declared after its accessors; field order has no effect on behaviour.
     */
    String halfHour;
}
