/*
 * Gson target for pending connection requests that were sent. The entries sit deep at
 * data.connections.pending.sender.detail, and sender also carries a next_page marker for paging. A
 * missing object at any level leaves that level null, so a caller reaching detail must check data,
 * connection, pending and sender first.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelPending {

    @SerializedName("data")
    public Data data;

    public class Data {
        /**
         * The JSON key is "connections" but the field is named connection.
         */
        @SerializedName("connections")
        public Connection connection;

        public class Connection {
            @SerializedName("pending")
            public Pending pending;

            public class Pending {
                @SerializedName("sender")
                public Sender sender;

                public class Sender {
                /**
                 * next_page sits on Sender, next to detail, so each sender block carries its own
                 * paging marker.
                 */
                @SerializedName("next_page")
                public String next_page;

                @SerializedName("detail")
                public List<Detail> detail;

                /**
                 * One pending request, with the other user's id, name, title and picture plus the
                 * last message and its date, all as text.
                 */
                public class Detail {
                    @SerializedName("connect_id")
                    public String connect_id;
                    @SerializedName("id")
                    public String id;
                    @SerializedName("name")
                    public String name;
                    @SerializedName("last_message_date")
                    public String last_message_date;
                    @SerializedName("last_message")
                    public String last_message;
                    @SerializedName("profile_picture")
                    public String profile_picture;
                    @SerializedName("title")
                    public String title;
                }

                }
            }

        }
        /**
         * The status sits on Data, at the same level as connection, and is read as a string.
         */
        @SerializedName("status")
        public String status;
    }

}
