/*
 * Gson model of a reply with a status code and one data object whose Local and International
 * values are kept as strings.
 */
package com.ResModel;

import com.google.gson.annotations.SerializedName;

public class ResEventStats {

    @SerializedName("status")
    public Status status;
    @SerializedName("data")
    public Data data;

    public class Status {
        @SerializedName("code")
        public int code;
    }

    public class Data {
        @SerializedName("Local")
        public String Local;
        @SerializedName("International")
        public String International;
    }
}
