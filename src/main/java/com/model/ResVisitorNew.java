/*
 * Maps a visitor response where data is a flat list of visitors and status holds a String code.
 * Each visitor carries ids, profile fields, a location, a connection status and check-in fields.
 * Unlike ResVisitorList there is no user wrapper, so fields sit directly on each Data entry.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResVisitorNew {

    @SerializedName("data")
    public List<Data> data;
    @SerializedName("status")
    public Status status;

    public class Status {
        @SerializedName("code")
        public String code;
    }

    public class Data {
        /**
         * userId and connectionId are separate keys, both kept as strings.
         */
        @SerializedName("userId")
        public String userId;
        @SerializedName("connectionId")
        public String connectionId;
        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;
        @SerializedName("profilePicture")
        public String profilePicture;
        @SerializedName("location")
        public Location location;
        @SerializedName("connectStatus")
        public String connectStatus;
        /**
         * checkIn, checkInTime and atLocation arrive as strings; any flag or time inside them must
         * be parsed by the caller.
         */
        @SerializedName("checkIn")
        public String checkIn;
        @SerializedName("checkInTime")
        public String checkInTime;
        @SerializedName("atLocation")
        public String atLocation;

        public class Location {
            @SerializedName("cityId")
            public String cityId;
            @SerializedName("cityName")
            public String cityName;
            @SerializedName("countryId")
            public String countryId;
            @SerializedName("countryName")
            public String countryName;

        }
    }
}
