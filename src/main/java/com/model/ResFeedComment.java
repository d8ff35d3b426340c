/*
 * Gson target for a feed item's interactions: a single "data" object holds the likes list, the
 * comments list and a status code. The status sits inside data rather than at the top level, so
 * callers reach it through data.status.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResFeedComment {


    @SerializedName("data")
    public Data data;

    public class Data {
        @SerializedName("likes")
        public List<Likes> likes;

        @SerializedName("comments")
        public List<Comments> comments;

        public class Likes {
            @SerializedName("id")
            public int id;
            /**
             * userId is read as a string here, while Comments reads its userId as an int.
             */
            @SerializedName("userId")
            public String userID;
        }

        public class Comments {
            @SerializedName("id")
            public int id;
            /**
             * Parsed as an int, so the JSON value must be numeric.
             */
            @SerializedName("userId")
            public int userId;
            @SerializedName("comment")
            public String comment;
            @SerializedName("feedId")
            public int feedId;
            @SerializedName("created")
            public String created;
            @SerializedName("profilePicture")
            public String profilePicture;
            @SerializedName("userName")
            public String userName;
        }

        /**
         * Status is declared as a field of Data, next to likes and comments, so it lives inside
         * the data object.
         */
        @SerializedName("status")
        public Status status;

        public class Status{
            @SerializedName("code")
            public int code;
        }
    }

}
