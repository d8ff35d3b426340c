/*
 * Mutable holder for one chat message: its text, a privacy marker, time and date as separate
 * strings, and the sender's picture.
 */
package com.model;

public class MessageModel {
    /**
     * Public and set through setSelf with no getter, so readers use the field directly. It is
     * false until set.
     */
    public boolean isSelf;
    String msg;
    /**
     * Kept as a String despite its name, so callers compare text, and it is null when unset.
     */
    String isPrivate;
    String time;
    String date;
    String sender_pic;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSender_pic() {
        return sender_pic;
    }

    public void setSender_pic(String sender_pic) {
        this.sender_pic = sender_pic;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
}
