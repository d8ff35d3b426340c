/*
 * Describes one event as shown in a list: name, ids, privacy, place, logo url, status, date fields
 * and two further event markers. Every field has a plain getter and setter and is stored exactly
 * as given.
 */
package com.model;

public class EventList {
    String eventName;
    String eventId;
    /**
     * Privacy is a string, so it must be compared as text; it is null until set.
     */
    String event_privacy;
    String countryName;
    String cityName;
    String edition_id;
    String logoUrl;
    String eventStatus;
    /**
     * eventDate here and event_date below are two distinct fields with their own accessors;
     * neither reads or updates the other.
     */
    String eventDate;
    String event_month;
    /**
     * Kept as a string rather than a flag, so callers test it by comparing its text.
     */
    String odashSubscriptionEvent;
    /**
     * The only numeric field; it defaults to zero when never set, and callers cannot tell that
     * apart from an explicit zero.
     */
    int appContactEvent;
    String event_date;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEvent_privacy() {
        return event_privacy;
    }

    public void setEvent_privacy(String event_privacy) {
        this.event_privacy = event_privacy;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEdition_id() {
        return edition_id;
    }

    public void setEdition_id(String edition_id) {
        this.edition_id = edition_id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEvent_month() {
        return event_month;
    }

    public void setEvent_month(String event_month) {
        this.event_month = event_month;
    }

    public String getOdashSubscriptionEvent() {
        return odashSubscriptionEvent;
    }

    public void setOdashSubscriptionEvent(String odashSubscriptionEvent) {
        this.odashSubscriptionEvent = odashSubscriptionEvent;
    }

    public int getAppContactEvent() {
        return appContactEvent;
    }

    public void setAppContactEvent(int appContactEvent) {
        this.appContactEvent = appContactEvent;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }
}
