/*
 * Describes one connection as a serializable bean: identity and display fields, the latest message
 * with its date and count, note state and a sender id. Every field has a plain getter and setter
 * with no checks, so values come back exactly as they were set.
 */
package com.model;

import java.io.Serializable;

public class Connection_Model implements Serializable {
    private static final long serialVersionUID = 1L;
    String connectionId;
    String name;
    String title;
    String img_url;
    String message;
    String date;
    /**
     * A string, not a number, so it must be parsed before any arithmetic or comparison by size.
     */
    String msgCount;
    /**
     * The note flag and notesCount below are independent; setting one never updates the other.
     */
    boolean note;
    int notesCount;
    /**
     * Stored separately from connectionId; nothing here relates the two.
     */
    String sender_ID;

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public boolean isNote() {
        return note;
    }

    public void setNote(boolean note) {
        this.note = note;
    }

    public int getNotesCount() {
        return notesCount;
    }

    public void setNotesCount(int notesCount) {
        this.notesCount = notesCount;
    }

    public String getSender_ID() {
        return sender_ID;
    }

    public void setSender_ID(String sender_ID) {
        this.sender_ID = sender_ID;
    }
}
