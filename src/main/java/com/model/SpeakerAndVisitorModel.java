/*
 * Holds one person's profile, event and connection details as plain strings behind getters and
 * setters. A single object can therefore describe either a speaker or a visitor and be passed
 * between screens through Java serialization. Nothing is validated or derived: each setter stores
 * its argument as given and each getter returns the stored value. Only showFab and agenda start
 * with non-null values; every other field is null until set.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpeakerAndVisitorModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after compatible
     * changes to the class; change it only when old copies must be rejected.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Fields without a modifier are package-private, so other classes in com.model can read and
     * write them directly, bypassing the setters.
     */
    String userId;
    String name;
    String designation;
    String company;
    String img_url;
    String eventId;
    boolean showFab = false;
    String eventName;
    String accessKey;
    String city;
    String country;
    String connectionId;
    String atLocationStatus;
    String connectStatus;
    String location;
    String summary;
    String linkedinUrl;
    /**
     * msgCount is a String, so a message count must be parsed before any arithmetic.
     */
    String msgCount;
    String title;
    String checkInStatus;
    String checkInTime;
    String activationToken;
    String gMailId;
    String fbUrl;
    String phoneNumber;
    /**
     * agenda starts as an empty ArrayList, so getAgenda returns null only after setAgenda is
     * passed null.
     */
    private List<Agenda> agenda = new ArrayList<>();

    public boolean isShowFab() {
        return showFab;
    }

    public void setShowFab(boolean showFab) {
        this.showFab = showFab;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's agenda.
     */
    public List<Agenda> getAgenda() {
        return agenda;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setAgenda(List<Agenda> agenda) {
        this.agenda = agenda;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(String checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getAtLocationStatus() {
        return atLocationStatus;
    }

    public void setAtLocationStatus(String atLocationStatus) {
        this.atLocationStatus = atLocationStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * This accessor pair is spelled EventID but reads and writes the eventId field.
     */
    public String getEventID() {
        return eventId;
    }

    public void setEventID(String eventID) {
        this.eventId = eventID;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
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

    /**
     * getUserID and setUserID back the userId field.
     */
    public String getUserID() {
        return userId;
    }

    public void setUserID(String userID) {
        this.userId = userID;
    }

    public String getActivationToken() {
        return activationToken;
    }

    public void setActivationToken(String activationToken) {
        this.activationToken = activationToken;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getgMailID and setgMailID back the gMailId field.
     */
    public String getgMailID() {
        return gMailId;
    }

    public void setgMailID(String gMailID) {
        this.gMailId = gMailID;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    /**
     * getPhnNmbr and setPhnNmbr read and write phoneNumber.
     */
    public String getPhnNmbr() {
        return phoneNumber;
    }

    public void setPhnNmbr(String phnNmbr) {
        this.phoneNumber = phnNmbr;
    }
}
