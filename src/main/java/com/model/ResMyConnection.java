/*
 * Describes the JSON body of a connections response so Gson can map it by the @SerializedName
 * keys. A single data object holds a status string, the user's basic info, a paged friends list
 * and a separate list of private notes. Types nest as inner classes in the same shape as the JSON,
 * so a friend row is reached as data.connections.friends.detail. Every class here implements
 * Serializable, so the whole tree can be passed on through Java serialization. Inner classes keep
 * a reference to their enclosing object, so the outer classes must stay Serializable too.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResMyConnection implements Serializable {
    @SerializedName("data")
    public Data data;

    /**
     * Holds everything under the "data" key; status is a String read from inside data, not a
     * separate top-level object.
     */
    public class Data implements Serializable {
        @SerializedName("connections")
        public Connection connections;
        @SerializedName("status")
        public String status;
        /**
         * Everything in basic_info is kept as raw text, including showProfile and numberValid, so
         * callers must compare or parse these as strings.
         */
        @SerializedName("basic_info")
        public BasicInfo basic_info;
        /**
         * Notes come as a list beside the connections, not nested under each friend, so any
         * pairing with a Detail entry is left to the caller, for example through connectionId.
         */
        @SerializedName("privateNotesUser")
        public List<PrivateNotes> privateNotesUser;

        public class BasicInfo implements Serializable {
            @SerializedName("facebookid")
            public String facebookid;
            @SerializedName("linkedinid")
            public String linkedinid;
            @SerializedName("showProfile")
            public String showProfile;
            @SerializedName("numberValid")
            public String numberValid;

        }

        public class Connection implements Serializable {
            @SerializedName("friends")
            public Friends friends;

            public class Friends implements Serializable {
                /**
                 * Cursor for the next page of friends, kept as the raw string the server sends.
                 */
                @SerializedName("next_page")
                public String next_page;
                @SerializedName("detail")
                public List<Detail> detail;

                public class Detail implements Serializable {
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
                    /**
                     * last_message_date and unseen_message are Strings, so an unseen count such as
                     * "3" must be parsed before any arithmetic.
                     */
                    @SerializedName("last_message_date")
                    public String last_message_date;

                    @SerializedName("last_message")
                    public String last_message;

                    @SerializedName("unseen_message")
                    public String unseen_message;
                    @SerializedName("profile_picture")
                    public String profile_picture;
                    @SerializedName("email")
                    public String email;
                    @SerializedName("phone")
                    public String phone;
                    @SerializedName("city")
                    public String city;
                    @SerializedName("country")
                    public String country;
                    @SerializedName("source")
                    public String source;
                    /**
                     * The JSON key is isAppContact but the field is named isOrganiser; as an int
                     * it stays 0 when the key is missing.
                     */
                    @SerializedName("isAppContact")
                    public int isOrganiser;
                }
            }
        }

        public class PrivateNotes implements Serializable {
            @SerializedName("id")
            public String id;
            @SerializedName("connectionId")
            public String connectionId;
            @SerializedName("name")
            public String name;
            @SerializedName("company")
            public String company;
            @SerializedName("title")
            public String title;
            @SerializedName("phone")
            public String phone;
            @SerializedName("emailId")
            public String emailId;
            @SerializedName("designation")
            public String designation;
            @SerializedName("source")
            public String source;
            @SerializedName("countryName")
            public String countryName;
            @SerializedName("cityName")
            public String cityName;

            @SerializedName("profilePicture")
            public String profilePicture;
            /**
             * The "note" key maps to an ArrayList of strings, so one contact can carry several
             * notes.
             */
            @SerializedName("note")
            public ArrayList<String> notes;
        }

    }
}
