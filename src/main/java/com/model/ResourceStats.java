/*
 * Maps a response that only carries a stats object whose "next_page" key holds the next-page
 * cursor as a String.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

public class ResourceStats {

    @SerializedName("stats")
    public Stats stats;

    public class Stats {
        @SerializedName("next_page")
        public String nextPage;
    }
}
