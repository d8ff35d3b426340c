/*
 * Gson target for a list of visitors found at data.visitors. Each visitor wraps its details in a
 * "metadata" object holding the user id, company, name, place, title, images, a token and
 * connection values, all as strings.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelVisitorList {


    /**
     * The field is named Data, the same as its type, and is reached as response.Data.
     */
    @SerializedName("data")
    public Data Data;

    public class Data {
        @SerializedName("visitors")
        public List<Visitor> visitor;

        public class Visitor {
            /**
             * The JSON key "metadata" fills metaData. A visitor without it has a null metaData, so
             * callers must check it before reading details.
             */
            @SerializedName("metadata")
            public Metadata metaData;

            public class Metadata {
                @SerializedName("user_id")
                public String userID;
                @SerializedName("company")
                public String company;
                @SerializedName("name")
                public String visitor_name;
                @SerializedName("city")
                public String city;
                @SerializedName("country")
                public String country;
                @SerializedName("designation")
                public String designation;
                /**
                 * The "token" key fills access_token.
                 */
                @SerializedName("token")
                public String access_token;
                /**
                 * connect_id fills connection_id, and connect_status fills connect_message, so the
                 * field names differ from the JSON keys.
                 */
                @SerializedName("connect_id")
                public String connection_id;
                @SerializedName("connect_status")
                public String connect_message;
                @SerializedName("title")
                public String title;
                @SerializedName("facebookId")
                public String facebookId;
                /**
                 * The JSON key "linkedinImage" is read into linkedInImage.
                 */
                @SerializedName("linkedinImage")
                public String linkedInImage;
            }
        }
    }

}
