/*
 * Gson target for a friends list that is nested several levels deep: data, then connections, then
 * friends, then a detail array. A missing level leaves that object null, so callers must check
 * each step before reaching details.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelConnectionList {
    @SerializedName("data")
    public Data data;

    public class Data{
        /**
         * The JSON key is "connections" but the field is named connection.
         */
        @SerializedName("connections")
        public Connection connection;

        public class Connection{
            @SerializedName("friends")
            public Friends friends;

            public class Friends{
                @SerializedName("detail")
                public List<Details> details;

                public class Details{
                    @SerializedName("id")
                    public String id;
                    @SerializedName("name")
                    public String name;
                    @SerializedName("connect_id")
                    public String connect_id;
                    /**
                     * The unseen-message value is kept as a string, even though it may hold a
                     * count.
                     */
                    @SerializedName("unseen_message")
                    public String unseen_message;
                }
            }


        }
        /**
         * The status belongs to Data and is read as text, not as a numeric code.
         */
        @SerializedName("status")
        public String status;
    }

}
