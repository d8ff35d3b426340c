/*
 * Maps a notification feed response for Gson: data is a list of feed entries, and status carries
 * an int result code. Each entry holds the posting user, the feed text, its date, a type and a
 * list of media strings. The user's location keeps both ids and names for city and country.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResNotificationFeed {

    @SerializedName("data")
    public List<Data> data;
    @SerializedName("status")
    public Status status;

    public class Data {
        @SerializedName("user")
        public User user;
        @SerializedName("feedId")
        public String feedId;
        @SerializedName("feed")
        public String feed;
        @SerializedName("feedDate")
        public String feedDate;
        @SerializedName("type")
        public String type;
        /**
         * media is an ArrayList of strings and is null when the key is missing.
         */
        @SerializedName("media")
        public ArrayList<String> media;

        public class User {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("title")
            public String title;
            @SerializedName("profilePicture")
            public String profilePicture;
            @SerializedName("location")
            public Location location;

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

    public class Status {
        /**
         * Here code is an int, so a missing code reads as 0.
         */
        @SerializedName("code")
        public int code;

    }
}
