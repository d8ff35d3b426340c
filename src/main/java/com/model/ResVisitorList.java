/*
 * Maps a visitor list response: data is a list of Visitor wrappers, and stats carries the
 * next-page cursor. Each wrapper holds one user with profile fields and a connect_status string.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResVisitorList {

    @SerializedName("data")
    public List<Visitor> data;
    /**
     * The stats key is read into ResourceStats.Stats, which maps "next_page", so paging here uses
     * the same type as ResourceStats.
     */
    @SerializedName("stats")
    public ResourceStats.Stats stats;

    /**
     * Each list item wraps its user under a "user" key, so fields are reached as
     * visitor.user.name.
     */
    public class Visitor{
        @SerializedName("user")
        public User user;

        public class User {
            @SerializedName("id")
            public String id;
            @SerializedName("connect_id")
            public String connect_id;
            @SerializedName("name")
            public String name;
            @SerializedName("title")
            public String title;
            @SerializedName("company")
            public String company;
            @SerializedName("designation")
            public String designation;
            @SerializedName("pic")
            public String pic;
            @SerializedName("city")
            public String city;
            @SerializedName("country")
            public String country;
            @SerializedName("about")
            public String about;
            @SerializedName("connect_status")
            public String connect_status;

        }
    }

    public class Stats {
        @SerializedName("next_page")
        public String nextPage;
    }
}
