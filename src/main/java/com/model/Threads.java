/*
 * Maps one message in a thread: its id, the text from "message", the time from "sent_on" and an
 * isPrivate flag, all kept as strings.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

public class Threads {

    @SerializedName("id")
    public String id;
    @SerializedName("message")
    public String msg;
    @SerializedName("sent_on")
    public String date;
    @SerializedName("isPrivate")
    public String isPrivate;
}
