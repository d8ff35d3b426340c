/*
 * Gson target for a document list: a "data" array of Data entries plus a status object that
 * carries an integer code.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResDocs {
    @SerializedName("data")
    public List<Data> data;
    @SerializedName("status")
    public Status status;

    public class Data {
        @SerializedName("id")
        public String id;
        @SerializedName("position")
        public String position;
        /**
         * The "url" key is read into value and the "name" key into cdnUrl, so these field names do
         * not match their JSON keys.
         */
        @SerializedName("url")
        public String value;
        @SerializedName("name")
        public String cdnUrl;


    }

    /**
     * The status code defaults to 0 when the "code" key is absent.
     */
    public class Status {
        @SerializedName("code")
        public int code;
    }
}
