/*
 * Gson target for an event description, held in data.desc.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

public class ResModelEventDes {

    @SerializedName("data")
    public Data data;
    /**
     * page and query have no SerializedName, so Gson matches them by their field names, "page" and
     * "query".
     */
    public int page;
    public String query;

    public class Data{
       @SerializedName("desc")
        public String eventDesc;

    }

}
