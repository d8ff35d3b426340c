/*
 * Maps a favourites response for Gson: data groups three bookmarked lists, for speakers,
 * exhibitors and agenda sessions, and status carries the result code. Each item holds a bookmarkId
 * alongside its own id, so one record carries both keys. Location classes are declared separately
 * per item type, so the speaker, exhibitor and delegate locations are distinct types even where
 * their fields match. The delegate location also reads different JSON keys from the other two.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResMyFavrourite {

    @SerializedName("data")
    public Data data;
    @SerializedName("status")
    public Status status;

    public class Data {
        @SerializedName("speakers")
        public List<SpeakersFav> speakers;
        @SerializedName("exhibitors")
        public List<ExhibitorsFav> exhibitors;
        /**
         * Each of the three lists is null when its key is absent from the JSON, so check each one
         * before iterating.
         */
        @SerializedName("agenda")
        public List<AgendaFav> agenda;

        public class SpeakersFav {
            @SerializedName("id")
            public String id;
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
            @SerializedName("isSpeaker")
            public String isSpeaker;
            /**
             * bookmarkId is read from a separate key from id, and the two need not hold the same
             * value.
             */
            @SerializedName("bookmarkId")
            public String bookmarkId;
            @SerializedName("location")
            public Location location;

            public class Location {
                @SerializedName("cityName")
                public String cityName;
                /**
                 * The "countryName" key fills the field spelled countryNmae, and code reading it
                 * must use that spelling.
                 */
                @SerializedName("countryName")
                public String countryNmae;
            }
        }

        public class ExhibitorsFav {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("boothNo")
            public String boothNo;
            @SerializedName("website")
            public String website;
            @SerializedName("logo")
            public String logo;
            @SerializedName("location")
            public Location location;
            @SerializedName("bookmarkId")
            public String bookmarkId;

            /**
             * A separate Location type from the speaker one, with the same two keys; a value of
             * one type cannot be assigned to the other.
             */
            public class Location {
                @SerializedName("cityName")
                public String cityName;
                @SerializedName("countryName")
                public String countryName;

            }
        }

        public class AgendaFav {
            @SerializedName("id")
            public String id;
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
            /**
             * days, startTime and endTime are kept as raw strings; no date or time parsing happens
             * here.
             */
            @SerializedName("days")
            public String days;
            @SerializedName("startTime")
            public String startTime;
            @SerializedName("endTime")
            public String endTime;
            @SerializedName("hall")
            public String hall;
            @SerializedName("color")
            public String color;
            /**
             * setBefore and alertTime are strings too, left for the caller to interpret.
             */
            @SerializedName("setBefore")
            public String setBefore;
            @SerializedName("alertTime")
            public String alertTime;
            @SerializedName("bookmarkId")
            public String bookmarkId;
            @SerializedName("type")
            public String type;
            /**
             * The JSON key is "delegate" but the field is spelled deligate.
             */
            @SerializedName("delegate")
            public List<Deligate> deligate;

            public class Deligate {

                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;
                @SerializedName("title")
                public String title;
                @SerializedName("image")
                public String image;
                @SerializedName("location")
                public LocationDeligate location;

                /**
                 * Delegate locations read "city" and "country" keys, not the cityName and
                 * countryName keys used by the other Location classes.
                 */
                public class LocationDeligate {
                    @SerializedName("city")
                    public String city;
                    @SerializedName("country")
                    public String country;

                }
            }


        }
    }

    /**
     * code is a String here, so compare it with equals rather than ==, since == on Strings checks
     * identity.
     */
    public class Status {
        @SerializedName("code")
        public String code;
    }
}
