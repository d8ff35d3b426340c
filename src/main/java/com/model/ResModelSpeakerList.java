/*
 * Gson target for one speaker profile rather than a list: name, headline, picture, summary, a
 * LinkedIn URL and a location object that holds only a name.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

public class ResModelSpeakerList {

    @SerializedName("name")
    public String speakerName;
    @SerializedName("headline")
    public String headLine;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    /**
     * The location is an object with a "name" key. It is null when the key is missing.
     */
    @SerializedName("location")
    public Location location;
    @SerializedName("summary")
    public String summary;
    @SerializedName("linkedin_url")
    public String linkedinUrl;

    public class Location {

        @SerializedName("name")
        public String name;

    }

}
