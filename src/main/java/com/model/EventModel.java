/*
 * Gathers everything about one event in a single serializable bean. It holds identity, split and
 * full dates, venue name, address, coordinates and sub-venues, social links, counts, an attend
 * flag, a tab name, floor models, agenda items and agenda filters. Every field has a plain getter
 * and setter with no checks or conversions, and the list setters keep the caller's lists
 * themselves. Java serialization of an instance needs every non-null field, and every element in
 * its lists, to be of a serializable type.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class EventModel implements Serializable {
    /**
     * Fixed so serialized copies stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    String eventID;
    String eventName;
    /**
     * Event date and month are stored apart from the start and end parts further down; setting one
     * set leaves the others as they were.
     */
    String eventDate;
    String eventMonth;
    String eventStartMonth;
    String eventEndMonth;
    String vanueName;
    String venueAddress;
    /**
     * Coordinates are strings, so they must be parsed before use and may be null.
     */
    String lat;
    String longi;
    /**
     * Full start and end dates are kept separately from the split parts; nothing here derives or
     * checks either against the other.
     */
    String fullStartDate;
    String fullEndDate;
    /**
     * A string, not a boolean; callers compare its text to decide.
     */
    String badgeEnabled;
    /**
     * The follow count is a string and must be parsed before any arithmetic.
     */
    String followCount;
    String eventStatus;
    /**
     * Social and web links are stored as given, without any format check.
     */
    String facebook;
    String twitter;
    String website;
    TabName tabName;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show here, and a
     * null list stays null.
     */
    List<FloorModel> floorModels;
    /**
     * Attendance flag; it starts false for a new instance.
     */
    boolean attend;
    String shortName;
    String venueId;
    /**
     * Sub-venue names as a list of strings, kept by reference like the other lists.
     */
    List<String> subvenue;
    String eventStartDate;
    String eventEndDate;
    /**
     * eventStartYear, eventYear and eventEndYear are separate strings with no link between them.
     */
    String eventStartYear;
    String eventYear;
    String eventEndYear;
    String eventEditionID;
    String eventUrl;
    /**
     * Exhibitor and speaker counts are strings and must be parsed before numeric use.
     */
    String exhibitorCount;
    String speakerCount;
    /**
     * Agenda items and their tab filter are set independently; nothing checks that the filter's
     * days, types and venues match the items.
     */
    List<Agenda> agendaList;
    AgendaTabFilter agendaTabFilter;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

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

    public String getEventMonth() {
        return eventMonth;
    }

    public void setEventMonth(String eventMonth) {
        this.eventMonth = eventMonth;
    }

    public String getEventStartMonth() {
        return eventStartMonth;
    }

    public void setEventStartMonth(String eventStartMonth) {
        this.eventStartMonth = eventStartMonth;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    public void setEventEndMonth(String eventEndMonth) {
        this.eventEndMonth = eventEndMonth;
    }

    public String getVanueName() {
        return vanueName;
    }

    public void setVanueName(String vanueName) {
        this.vanueName = vanueName;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public void setVenueAddress(String venueAddress) {
        this.venueAddress = venueAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getFullStartDate() {
        return fullStartDate;
    }

    public void setFullStartDate(String fullStartDate) {
        this.fullStartDate = fullStartDate;
    }

    public String getFullEndDate() {
        return fullEndDate;
    }

    public void setFullEndDate(String fullEndDate) {
        this.fullEndDate = fullEndDate;
    }

    public String getBadgeEnabled() {
        return badgeEnabled;
    }

    public void setBadgeEnabled(String badgeEnabled) {
        this.badgeEnabled = badgeEnabled;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public TabName getTabName() {
        return tabName;
    }

    public void setTabName(TabName tabName) {
        this.tabName = tabName;
    }

    public List<FloorModel> getFloorModels() {
        return floorModels;
    }

    public void setFloorModels(List<FloorModel> floorModels) {
        this.floorModels = floorModels;
    }

    public boolean isAttend() {
        return attend;
    }

    public void setAttend(boolean attend) {
        this.attend = attend;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public List<String> getSubvenue() {
        return subvenue;
    }

    public void setSubvenue(List<String> subvenue) {
        this.subvenue = subvenue;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public void setEventStartYear(String eventStartYear) {
        this.eventStartYear = eventStartYear;
    }

    public String getEventYear() {
        return eventYear;
    }

    public void setEventYear(String eventYear) {
        this.eventYear = eventYear;
    }

    public String getEventEndYear() {
        return eventEndYear;
    }

    public void setEventEndYear(String eventEndYear) {
        this.eventEndYear = eventEndYear;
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

    public String getExhibitorCount() {
        return exhibitorCount;
    }

    public void setExhibitorCount(String exhibitorCount) {
        this.exhibitorCount = exhibitorCount;
    }

    public String getSpeakerCount() {
        return speakerCount;
    }

    public void setSpeakerCount(String speakerCount) {
        this.speakerCount = speakerCount;
    }

    public List<Agenda> getAgendaList() {
        return agendaList;
    }

    /**
     * Stores the list reference itself, so adding to that list afterwards changes what
     * getAgendaList returns.
     */
    public void setAgendaList(List<Agenda> agendaList) {
        this.agendaList = agendaList;
    }

    public AgendaTabFilter getAgendaTabFilter() {
        return agendaTabFilter;
    }

    public void setAgendaTabFilter(AgendaTabFilter agendaTabFilter) {
        this.agendaTabFilter = agendaTabFilter;
    }
}
