/*
 * Maps a sponsors response for Gson: a list of sponsor entries and a status holding the result
 * code as a String. Each entry has a title, position, logo and text, plus a nested company with
 * its own id, name, logo, website and a location carrying city and country ids and names.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResSponsors {

    @SerializedName("data")
    public List<Data> data;
    @SerializedName("status")
    public Status status;

    public class Data {
        @SerializedName("title")
        public String title;
        /**
         * position is a String, so any ordering by it compares text: "10" comes before "2" unless
         * parsed first.
         */
        @SerializedName("position")
        public String position;
        @SerializedName("logo")
        public String logo;
        /**
         * Inside each entry the "data" key holds a plain String, not a nested object.
         */
        @SerializedName("data")
        public String data;
        @SerializedName("company")
        public Company company;

        public class Company {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            /**
             * The company logo is read separately from the entry's own logo key.
             */
            @SerializedName("logo")
            public String logo;
            @SerializedName("website")
            public String website;
            @SerializedName("location")
            public LocationSponsors location;

            public class LocationSponsors {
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
        @SerializedName("code")
        public String code;


    }
}
