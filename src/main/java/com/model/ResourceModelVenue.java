/*
 * Maps a venue response: data holds a count and a list of sub-venues, and status holds an int
 * code. Each sub-venue has an int id, a name and the int id of its venue.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResourceModelVenue {

    @SerializedName("data")
    public Data data;
    @SerializedName("status")
    public Status status;

    public class Data {
        @SerializedName("stats")
        public Stats stats;
        @SerializedName("subVenues")
        public List<Subvenue> subVenues;

        public class Stats {
            /**
             * count is read from stats on its own, separately from the subVenues list.
             */
            @SerializedName("count")
            public int count;
        }

        public class Subvenue {
            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("venueId")
            public int venueId;
        }
    }

    public class Status {
        @SerializedName("code")
        public int code;

    }
}
