/*
 * Gson target for an event detail response. The top level holds the data object, an "attend" flag
 * read as a string, and page and query matched by their field names. Under data sit the event
 * itself and separate venue, city, country, industry and page-stats objects. The organisers list
 * hangs inside Event. Every leaf value is a string, so callers must parse any numbers, dates or
 * coordinates themselves.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResModelEventDetail {

    @SerializedName("data")
    public Data data;

    /**
     * The JSON key "attend" fills attend_check.
     */
    @SerializedName("attend")
    public String attend_check;
    /**
     * page and query have no annotation, so Gson looks for the keys "page" and "query".
     */
    public int page;
    public String query;

    public class Data {

        @SerializedName("event")
        public Event event;

        /**
         * One organiser entry, referenced from Event.organiser. Its id is read from "company_id",
         * and the city and country come from the short keys "cty" and "cntry".
         */
        public class Organiser {
            @SerializedName("company_id")
            public String organiser_id;
            @SerializedName("address")
            public String organiseAdd;
            @SerializedName("logo")
            public String logo;
            @SerializedName("cty")
            public String organiserCity;
            @SerializedName("cntry")
            public String organiserCountry;
            @SerializedName("name")
            public String organiseName;
        }


        @SerializedName("venue")
        public Venue venue;

        /**
         * The coordinates arrive as strings in venueGEOLAT and venueGEOLONG, and nothing here
         * converts them to numbers.
         */
        public class Venue {
            @SerializedName("venue_address")
            public String venueAddress;
            @SerializedName("venue_geolat")
            public String venueGEOLAT;
            @SerializedName("venue_geolong")
            public String venueGEOLONG;
            @SerializedName("venue_name")
            public String venueName;

        }

        @SerializedName("city")
        public City city;

        /**
         * The city name and its coordinates, all as text.
         */
        public class City {
            @SerializedName("city_name")
            public String cityName;
            @SerializedName("city_geolat")
            public String cityGEOLAT;
            @SerializedName("city_geolong")
            public String cityGEOLONG;
        }

        @SerializedName("country")
        public Country country;

        public class Country {
            @SerializedName("country_id")
            public String countryID;
            @SerializedName("country_name")
            public String countryName;
            @SerializedName("currency")
            public String currency;
        }

        /**
         * The JSON key is "industry_id", but it is read as an object holding industry_name. A JSON
         * object must sit under that key for this field to parse.
         */
        @SerializedName("industry_id")
        public Industry industry;

        public class Industry {
            @SerializedName("industry_name")
            public String industryName;

        }
        @SerializedName("pagestats")
        public Pagestats pagestats;

        /**
         * The speaker, exhibitor and visitor counts are strings, so a caller must parse them
         * before doing arithmetic.
         */
        public class Pagestats {
           @SerializedName("speaker_count")
            public String speakerCount;
           @SerializedName("exhibitors_count")
            public String exhibitorCount;
           @SerializedName("visitor_count")
            public String visitorCount;

        }

        /**
         * The core event fields. The large wrapper image is read into eventImage, and the start
         * and end dates stay as unparsed strings.
         */
        public class Event {

            @SerializedName("event_status")
            public String eventStatus;

            @SerializedName("event_url")
            public String eventUrl;

            @SerializedName("event_shortname")
            public String shortName;

            @SerializedName("event_name")
            public String eventName;

            @SerializedName("event_edition_id")
            public String eventEditionID;

            @SerializedName("event_id")
            public String eventID;
            @SerializedName("event_large_wrapper")
            public String eventImage;
            @SerializedName("event_startdate")
            public String eventStartDate;
            @SerializedName("event_enddate")
            public String eventEndDate;

            /**
             * The "organizer" array maps to a list of Organiser, which is declared on Data but
             * used here.
             */
            @SerializedName("organizer")
            public List<Organiser> organiser;
        }
    }
}
