/*
 * Gson model of a reply holding a status code and a list of follower entries. Each entry has a
 * follower id, a check-in time kept as text and a nested profile picture. Keys absent from the
 * JSON leave their fields null, or 0 for code.
 */
package com.ResModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResAgendaFollow {

    @SerializedName("status")
    public Status status;
    @SerializedName("data")
    public List<Data> data;

    public class Status {
        @SerializedName("code")
        public int code;
    }

    public class Data {
        @SerializedName("followerId")
        public String followerId;
        @SerializedName("checkinTime")
        public String checkinTime;
        @SerializedName("followerData")
        public FollowerData followerData;

        public class FollowerData {
            @SerializedName("profilePicture")
            public String profilePicture;
        }
    }
}
