/*
 * Mutable record for one user: identifiers for the user, visitor, event and edition, contact and
 * company details, location ids and names, and several flags. It performs no checks. Every getter
 * returns what its setter stored, so a field never set reads as null, 0 or false according to its
 * type.
 */
package com.model;

public class User {
    /**
     * Ids are held as strings, so an id compares equal only as matching text, for example "42".
     * Compare them with equals, not ==.
     */
    String userID;
    String userName;
    String encodeKey;
    String event_id;
    String editionID;
    String eventPrivacy;
    String odashSubscription;
    String picUrl;
    String designation;
    String companyName;
    String cityName;
    String emailID;
    String visitor_id;
    /**
     * An Integer rather than an int, so it is null when never set. Unboxing it directly then
     * throws NullPointerException, unlike appContact, which defaults to 0.
     */
    Integer eventCount;
    /**
     * Held as an int while the neighbouring flags are booleans. An unset value reads 0.
     */
    int appContact;
    /**
     * Unset boolean flags read false, so a record built without them reports an unverified user
     * who is neither an event contact nor an organiser.
     */
    boolean verifiedUser;
    boolean eventContact;
    /**
     * The lower-case a yields the accessors isAPPOrganiser and setAPPOrganiser. A mapper that
     * matches JSON keys to field names, such as Gson, would look for the key aPPOrganiser.
     */
    boolean aPPOrganiser;
    /**
     * Free text; no phone format is enforced.
     */
    String phoneNumber;
    String aboutUser;
    /**
     * cityID and countryID sit beside cityName and countryName. Nothing here keeps each id and its
     * name in agreement, so update both together.
     */
    String cityID;
    String countryID;
    String countryName;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEncodeKey() {
        return encodeKey;
    }

    public void setEncodeKey(String encodeKey) {
        this.encodeKey = encodeKey;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEditionID() {
        return editionID;
    }

    public void setEditionID(String editionID) {
        this.editionID = editionID;
    }

    public String getEventPrivacy() {
        return eventPrivacy;
    }

    public void setEventPrivacy(String eventPrivacy) {
        this.eventPrivacy = eventPrivacy;
    }

    public String getOdashSubscription() {
        return odashSubscription;
    }

    public void setOdashSubscription(String odashSubscription) {
        this.odashSubscription = odashSubscription;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getVisitor_id() {
        return visitor_id;
    }

    public void setVisitor_id(String visitor_id) {
        this.visitor_id = visitor_id;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public void setEventCount(Integer eventCount) {
        this.eventCount = eventCount;
    }

    public int getAppContact() {
        return appContact;
    }

    public void setAppContact(int appContact) {
        this.appContact = appContact;
    }

    public boolean isVerifiedUser() {
        return verifiedUser;
    }

    public void setVerifiedUser(boolean verifiedUser) {
        this.verifiedUser = verifiedUser;
    }

    public boolean isEventContact() {
        return eventContact;
    }

    public void setEventContact(boolean eventContact) {
        this.eventContact = eventContact;
    }

    public boolean isAPPOrganiser() {
        return aPPOrganiser;
    }

    public void setAPPOrganiser(boolean aPPOrganiser) {
        this.aPPOrganiser = aPPOrganiser;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAboutUser() {
        return aboutUser;
    }

    public void setAboutUser(String aboutUser) {
        this.aboutUser = aboutUser;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
