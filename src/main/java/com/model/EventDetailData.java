/*
 * Holds the detail fields of one event as plain strings: identity, dates split into day, month and
 * year parts plus full forms, venue name, id, address and coordinates, and visitor, speaker and
 * exhibitor counts. Each field has its own getter and setter, and no method derives one field from
 * another, so callers must keep related fields consistent themselves. Unlike EventModel, the class
 * does not implement Serializable.
 */
package com.model;

public class EventDetailData {
    String eventID;
    String eventName;
    String shortName;
    String eventImage;
    String eventEditionID;
    String eventUrl;
    /**
     * A string, not a boolean, so a check must compare its text; it is null until set.
     */
    String badgeEnable;
    String city;
    String country;
    /**
     * Date, month and year are three separate strings; setting one changes neither the others nor
     * the start, end or full forms below.
     */
    String eventDate;
    String eventMonth;
    String eventYear;
    /**
     * Start parts follow the same split and are independent of the event date parts above.
     */
    String eventStartDate;
    String eventStartMonth;
    String eventStartYear;
    /**
     * End parts are likewise independent; nothing checks that they fall after the start parts.
     */
    String eventEndDate;
    String eventEndMonth;
    String eventEndYear;
    /**
     * Full start and end forms are held apart from the split parts, so updating a part leaves
     * these strings as they were.
     */
    String eventDatefull;
    String eventEndDateFull;
    /**
     * Latitude and longitude are strings; parse them before using them as coordinates, and allow
     * for null when unset.
     */
    String vanueLat;
    String vanueLong;
    String vanueName;
    /**
     * The venue id sits beside the venue name and address; the class never looks one up from
     * another.
     */
    String venueId;
    String vanueAdress;
    /**
     * All three counts are strings, so they must be parsed before being added or compared as
     * numbers.
     */
    String visitorCount;
    String speakerCount;
    String exhibitorCount;

    public String getEventID() {
        return eventID;
    }

    /**
     * The id is not checked or trimmed; an empty or null value is stored as given.
     */
    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String getEventEditionID() {
        return eventEditionID;
    }

    public void setEventEditionID(String eventEditionID) {
        this.eventEditionID = eventEditionID;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public void setEventUrl(String eventUrl) {
        this.eventUrl = eventUrl;
    }

    public String getBadgeEnable() {
        return badgeEnable;
    }

    public void setBadgeEnable(String badgeEnable) {
        this.badgeEnable = badgeEnable;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventMonth() {
        return eventMonth;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public String getEventYear() {
        return eventYear;
    }

    public void setEventYear(String eventYear) {
        this.eventYear = eventYear;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventStartMonth() {
        return eventStartMonth;
    }

    public void setEventStartMonth(String eventStartMonth) {
        this.eventStartMonth = eventStartMonth;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public void setEventStartYear(String eventStartYear) {
        this.eventStartYear = eventStartYear;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    public void setEventEndMonth(String eventEndMonth) {
        this.eventEndMonth = eventEndMonth;
    }

    public String getEventEndYear() {
        return eventEndYear;
    }

    public void setEventEndYear(String eventEndYear) {
        this.eventEndYear = eventEndYear;
    }

    public String getEventDatefull() {
        return eventDatefull;
    }

    /**
     * Does not touch eventDate, eventMonth or eventYear; those must be set separately to stay in
     * step.
     */
    public void setEventDatefull(String eventDatefull) {
        this.eventDatefull = eventDatefull;
    }

    public String getEventEndDateFull() {
        return eventEndDateFull;
    }

    public void setEventEndDateFull(String eventEndDateFull) {
        this.eventEndDateFull = eventEndDateFull;
    }

    public String getVanueLat() {
        return vanueLat;
    }

    public void setVanueLat(String vanueLat) {
        this.vanueLat = vanueLat;
    }

    public String getVanueLong() {
        return vanueLong;
    }

    public void setVanueLong(String vanueLong) {
        this.vanueLong = vanueLong;
    }

    public String getVanueName() {
        return vanueName;
    }

    public void setVanueName(String vanueName) {
        this.vanueName = vanueName;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public String getVanueAdress() {
        return vanueAdress;
    }

    public void setVanueAdress(String vanueAdress) {
        this.vanueAdress = vanueAdress;
    }

    public String getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(String visitorCount) {
        this.visitorCount = visitorCount;
    }

    public String getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(String speakerCount) {
        this.speakerCount = speakerCount;
    }

    public String getExhibitorCount() {
        return exhibitorCount;
    }

    public void setExhibitorCount(String exhibitorCount) {
        this.exhibitorCount = exhibitorCount;
    }
}
