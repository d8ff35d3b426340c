/*
 * Gson target whose "data" array maps to a list of Data entries.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResBadgeModelList {

    @SerializedName("data")
    public List<Data> data;

    /**
     * Data declares no fields, so Gson keeps none of the keys inside each entry. Only the number
     * of entries survives.
     */
    public class Data{

    }

}
