/*
 * Gson target for a list of feed posts with a status block. Each post carries its author, text,
 * media URLs, like and comment counts as ints, and whether the current user has liked it.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResModelFeedsNew {
    @SerializedName("data")
    public List<DataFeed> data;

    public class DataFeed{
        @SerializedName("id")
        public int id;
        @SerializedName("userId")
        public int userId;

        @SerializedName("userName")
        public String userName;

        @SerializedName("source")
        public String source;

        @SerializedName("profilePicture")
        public String profilePicture;

        @SerializedName("comment")
        public String comment;

        /**
         * The media entries are plain strings in an ArrayList.
         */
        @SerializedName("media")
        public ArrayList<String> media;

        /**
         * likes and comments here are counts. They are parsed as ints and default to 0 when
         * absent, unlike the lists of the same names in ResFeedComment.
         */
        @SerializedName("likes")
        public int likes;

        @SerializedName("comments")
        public int comments;

        @SerializedName("created")
        public String created;

        @SerializedName("userAction")
        public UserAction userAction;

        /**
         * The JSON key "like" fills Userlike, a numeric flag or count for the current user's like.
         */
        public class UserAction{
            @SerializedName("like")
            public int Userlike;
        }
    }

    @SerializedName("status")
    public Status status;

    public class Status{
        @SerializedName("code")
        public int code;

        /**
         * The message list holds MessageError entries, which declare no fields, so Gson keeps only
         * the number of messages and not their text.
         */
        @SerializedName("message")
        public List<MessageError> message;
        public class MessageError{

        }
    }

}
