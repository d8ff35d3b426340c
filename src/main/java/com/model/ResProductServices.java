/*
 * Maps a response whose data is a list of id and name pairs, with an int status code that reads 0
 * when absent.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResProductServices {
    @SerializedName("data")
    public List<Data> dataList;
    public  class Data{
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
    }
    @SerializedName("status")
    public Status status;
    public class Status {
        @SerializedName("code")
        public int code;

    }
}
