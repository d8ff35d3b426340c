/*
 * Gson target for a response whose "notes" array becomes a list of Notes. A key missing from the
 * JSON leaves the matching field at its default: null for the list and strings, 0 for ints.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResAgendaNotes {

    @SerializedName("notes")
    public List<Notes> notes;

    public class Notes {
        /**
         * The JSON "id" key fills the field named code.
         */
        @SerializedName("id")
        public int code;
        @SerializedName("entityId")
        public int entityId;
        @SerializedName("entityType")
        public String entityType;
        /**
         * The created, modified and published timestamps stay as raw strings, and no date parsing
         * happens here.
         */
        @SerializedName("created")
        public String created;
        @SerializedName("modified")
        public String modified;
        @SerializedName("published")
        public String published;
        @SerializedName("note")
        public String note;

    }
}
