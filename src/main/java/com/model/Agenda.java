/*
 * Holds one agenda entry as a mutable bean: descriptive strings, a selection flag and a list of
 * speakers, each behind a plain getter and setter. It implements Serializable, so a whole
 * instance, including its speaker list, can pass through Java serialization. No method parses,
 * checks or converts a value, and every field starts null or false until a setter runs.
 */
package com.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Agenda implements Serializable {
    /**
     * A fixed id keeps serialized copies readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    String title;
    String days;
    String des;
    /**
     * Starts false; it is the only field that a new instance does not leave null.
     */
    boolean selected;
    String hall;
    String agendaID;
    String alertTime;
    String status;
    String sessionRating;
    String setBefore;
    String dateSimple;
    /**
     * Dates and times from here on are plain strings, so any ordering or comparison on them is
     * textual unless the caller parses them first.
     */
    String date;
    String time;
    String startTime;
    String endTime;
    String type;
    String color;
    String sessionType;
    String postTime;
    String tab;
    /**
     * The setter stores the caller's list itself, so edits through either reference show in both.
     * Serialization also needs every element to be serializable, or writing the object fails.
     */
    ArrayList<SpeakerAndVisitorModel> speaker;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Toggling selection changes only this flag; no other field depends on it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getHall() {
        return hall;
    }

    public void setHall(String hall) {
        this.hall = hall;
    }

    public String getAgendaID() {
        return agendaID;
    }

    public void setAgendaID(String agendaID) {
        this.agendaID = agendaID;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSessionRating() {
        return sessionRating;
    }

    public void setSessionRating(String sessionRating) {
        this.sessionRating = sessionRating;
    }

    public String getSetBefore() {
        return setBefore;
    }

    public void setSetBefore(String setBefore) {
        this.setBefore = setBefore;
    }

    public String getDateSimple() {
        return dateSimple;
    }

    public void setDateSimple(String dateSimple) {
        this.dateSimple = dateSimple;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public ArrayList<SpeakerAndVisitorModel> getSpeaker() {
        return speaker;
    }

    public void setSpeaker(ArrayList<SpeakerAndVisitorModel> speaker) {
        this.speaker = speaker;
    }
}
