/*
 * Gson model of a reply whose data array, read into dataList, holds an id with speaker and
 * exhibitor counts. The counts are kept as strings, and status carries an integer code.
 */
package com.ResModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResExhibitorSpeakerCount {

    @SerializedName("status")
    public Status status;
    @SerializedName("data")
    public List<Data> dataList;

    public class Status {
        @SerializedName("code")
        public int code;
    }

    public class Data {
        @SerializedName("id")
        public int id;
        @SerializedName("speakerCount")
        public String speakerCount;
        @SerializedName("exhibitorCount")
        public String exhibitorCount;
    }
}
