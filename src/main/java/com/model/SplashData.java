/*
 * Mutable holder for an event summary: name, date and venue as text, three numbered image URL
 * fields and an event count.
 */
package com.model;

public class SplashData {
    String eventName;
    String eventDate;
    String eventVenue;
    /**
     * Three fixed fields rather than a list, so each may be null on its own and callers check them
     * one by one.
     */
    String imageUrl1;
    String imageUrl2;
    String imageUrl3;
    /**
     * An Integer, not an int, so it stays null until set. Unboxing it into an int before
     * setEventCount has run throws NullPointerException.
     */
    Integer eventCount;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }
}
