/*
 * Maps a speakers response for Gson: data holds a page of speakers and a stats object with the
 * next-page cursor, and status holds a String code. Each speaker carries profile links, a
 * following flag, a city and country location and the agenda sessions they appear in. Each of
 * those sessions has its times, type, colour, hall and days.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceModelSpeaker {

    @SerializedName("data")
    public Data data;
    @SerializedName("status")
    public Status status;

    public class Status {
        @SerializedName("code")
        public String code;
    }

    public class Data {
        @SerializedName("speakers")
        public List<Speaker> speakers;
        /**
         * Here stats sits inside data, not at the top level as in ResVisitorList.
         */
        @SerializedName("stats")
        public Stats stats;

        public class Speaker {
            /**
             * The "id" key fills the field named ID, so code must use that capitalisation.
             */
            @SerializedName("id")
            public String ID;
            @SerializedName("name")
            public String name;
            @SerializedName("title")
            public String title;
            @SerializedName("about")
            public String about;
            @SerializedName("profilePicture")
            public String profilePicture;
            @SerializedName("facebookProfile")
            public String facebookProfile;
            @SerializedName("linkedinProfile")
            public String linkedinProfile;
            @SerializedName("website")
            public String website;
            /**
             * isFollowing is a String, not a boolean; compare its text rather than testing it for
             * truth.
             */
            @SerializedName("isFollowing")
            public String isFollowing;
            @SerializedName("location")
            public Location location;
            /**
             * A missing "agenda" key leaves this null, while an empty JSON array gives an empty
             * list.
             */
            @SerializedName("agenda")
            public List<Agenda> agenda;

            public class Agenda {
                @SerializedName("id")
                public String id;
                @SerializedName("title")
                public String title;
                @SerializedName("description")
                public String description;
                @SerializedName("startTime")
                public String startTime;
                @SerializedName("endTime")
                public String endTime;
                @SerializedName("type")
                public String type;
                @SerializedName("color")
                public String color;
                @SerializedName("hall")
                public String hall;
                @SerializedName("days")
                public String days;

            }

            public class Location {
                @SerializedName("cityName")
                public String cityName;
                @SerializedName("countryName")
                public String countryName;

            }
        }

        public class Stats {
            /**
             * The key is "nextPage" in camel case, unlike the "next_page" key read by
             * ResourceStats.
             */
            @SerializedName("nextPage")
            public String nextPage;
        }
    }
}
