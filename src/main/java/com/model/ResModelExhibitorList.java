/*
 * Gson target for a page of exhibitors. It holds a next_page marker as a string and a "data" array
 * of flat exhibitor entries whose snake_case keys map to camelCase fields. Every value is text,
 * and a missing key leaves its field null.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelExhibitorList {

    /**
     * The next page marker is kept as a string, and a missing key leaves it null.
     */
    @SerializedName("next_page")
    public String nextPage;
    @SerializedName("data")
    public List<Data> data;

    public class Data {
        @SerializedName("connect_status")
        public String connect_status;

        @SerializedName("exhibitor_logo")
        public String exhibitorLogo;
        /**
         * The JSON key "exhibitor_id" fills exbId. The country, city, website and name fields are
         * renamed in the same way from their keys.
         */
        @SerializedName("exhibitor_id")
        public String exbId;
        @SerializedName("exhibitor_country")
        public String countryName;
        @SerializedName("exhibitor_city")
        public String cityName;
        @SerializedName("exhibitor_website")
        public String companyWebsite;
        @SerializedName("exhibitor_products")
        public String products;
        @SerializedName("exhibitor_name")
        public String companyName;
        /**
         * The booth number is text, so values that are not numeric are kept as they are.
         */
        @SerializedName("exhibitor_booth_no")
        public String boothNmbr;

    }

}
