/*
 * Gson target for an exhibitor list, where each "data" entry holds flat text fields plus a nested
 * company object and a nested location object. Every value except those two nested objects is read
 * as a string, and an absent key leaves its field null.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResExhibitorNew {

    @SerializedName("data")
    public List<Data> data;

    public class Data{
        @SerializedName("id")
        public String id;

        @SerializedName("logo")
        public String logo;

        @SerializedName("name")
        public String name;

        @SerializedName("website")
        public String website;

        /**
         * Products arrive as one string rather than a list, so any splitting into items is left to
         * the caller.
         */
        @SerializedName("products")
        public String products;

        @SerializedName("boothNo")
        public String boothNo;

        /**
         * The connection status is kept as text, and its values are not interpreted here.
         */
        @SerializedName("connectStatus")
        public String connectStatus;


        @SerializedName("company")
        public Company company;
        /**
         * Declared inside Data, so a Company instance belongs to an exhibitor entry. It is null
         * when the entry has no "company" object.
         */
        public class Company{
            @SerializedName("id")
            public String id;
            @SerializedName("url")
            public String url;
            @SerializedName("name")
            public String name;
            @SerializedName("profile")
            public String profile;
        }

        @SerializedName("location")
        public Location location;
        /**
         * Address, country and city for the exhibitor. The whole object is null when "location" is
         * missing.
         */
        public class Location{
            @SerializedName("address")
            public String address;
            @SerializedName("countryName")
            public String countryName;
            @SerializedName("cityName")
            public String cityName;
        }

    }

}
