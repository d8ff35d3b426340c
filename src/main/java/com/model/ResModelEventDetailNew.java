/*
 * Gson target for the event detail response. A top-level "data" object holds every section of the
 * page: stats, categories, timings, location, floor plans, schedule, past editions, feedback,
 * pricing and basic event information. A status object with an integer code sits beside data. Each
 * section is an object or list mapped to an inner class, and any section missing from the JSON
 * stays null. Almost every leaf value is a string, so counts, ratings, dates, times and
 * coordinates must be parsed by the caller. The only ints are the check-in status, the category
 * id, the sub-venue ids and the status code.
 */
package com.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResModelEventDetailNew {
    @SerializedName("data")
    public Data data;

    public class Data {
        /**
         * Stats mixes flat counts with nested objects that each hold one total. Both forms can be
         * present, and each is read on its own.
         */
        @SerializedName("stats")
        public Stats stats;

        public class Stats {
            /**
             * Followers, exhibitors, speakers, visitors, media, reviews and rating are all read as
             * strings.
             */
            @SerializedName("followers")
            public String followers;


            @SerializedName("exhibitors")
            public String exhibitors;

            @SerializedName("speakers")
            public String speakers;

            @SerializedName("visitors")
            public String visitors;

            @SerializedName("media")
            public String media;

            @SerializedName("reviews")
            public String reviews;

            @SerializedName("rating")
            public String rating;

            /**
             * Area, Visitor, Speaker and ExhibitorsCount each wrap a single string total under
             * their own key. For example, "visitor": {"total_count": "120"} is read as
             * stats.visitor.total_count = "120". This is separate from the flat "visitors" string
             * just above.
             */
            @SerializedName("area")
            public Area area;

            public class Area {
                @SerializedName("total_area")
                public String total_area;
            }

            @SerializedName("visitor")
            public Visitor visitor;

            public class Visitor {
                @SerializedName("total_count")
                public String total_count;
            }

            @SerializedName("speaker")
            public Speaker speaker;

            public class Speaker {
                @SerializedName("total_count")
                public String total_count;
            }

            /**
             * The JSON key is "exhibitor", but its type is named ExhibitorsCount.
             */
            @SerializedName("exhibitor")
            public ExhibitorsCount exhibitor;

            public class ExhibitorsCount {
                @SerializedName("total_count")
                public String total_count;
            }

            /**
             * userAction, userRegistrationId and atLocation describe the current user's relation
             * to the event, and all three are read as text.
             */
            @SerializedName("userAction")
            public String userAction;

            @SerializedName("userRegistrationId")
            public String userRegistrationId;

            @SerializedName("atLocation")
            public String atLocation;

            /**
             * Parsed as an int, so it is 0 when the key is missing.
             */
            @SerializedName("userCheckInStatus")
            public int userCheckInStatus;
        }

        /**
         * The "category" array becomes a list of CategoryEvent, each with a numeric id, names and
         * an icon reference.
         */
        @SerializedName("category")
        public List<CategoryEvent> category;

        public class CategoryEvent {

            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;

            @SerializedName("shortName")
            public String shortName;

            @SerializedName("icon")
            public String icon;
        }

        @SerializedName("twitterHashtags")
        public String twitterHashtags;

        /**
         * Each Timing holds a days string, a type, and start and end times as strings.
         */
        @SerializedName("timing")
        public List<Timing> timing;

        public class Timing {

            @SerializedName("days")
            public String days;
            @SerializedName("type")
            public String type;
            /**
             * Gson matches keys by exact case, so the capitalised "Start_time" must appear in the
             * JSON exactly like this. A key written as "start_time" would leave this field null.
             */
            @SerializedName("Start_time")
            public String Start_time;
            @SerializedName("end_time")
            public String end_time;
        }

        @SerializedName("twitterId")
        public String twitterId;

        /**
         * Each interactive floor plan entry carries only a url.
         */
        @SerializedName("interactiveFloorPlan")
        public List<InteractiveFloorPlan> interactiveFloorPlan;

        public class InteractiveFloorPlan {

            @SerializedName("url")
            public String url;
        }

        /**
         * A short visitor list with only an id and a picture for each entry. It is separate from
         * the visitor count in Stats.
         */
        @SerializedName("visitors")
        public List<VisitorsList> visitors;

        public class VisitorsList {

            @SerializedName("id")
            public String id;

            @SerializedName("profilePicture")
            public String profilePicture;
        }

        /**
         * A single organizer object here, unlike the organizer list in ResModelEventDetail.
         */
        @SerializedName("organizer")
        public Organizer organizer;

        public class Organizer {

            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;

            @SerializedName("logo")
            public String logo;

            @SerializedName("address")
            public String address;
            @SerializedName("cityName")
            public String cityName;

            @SerializedName("countryName")
            public String countryName;
        }

        /**
         * The venue, with its map image and coordinates as strings and an optional list of
         * sub-venues.
         */
        @SerializedName("location")
        public Location location;

        public class Location {
            @SerializedName("venueAddress")
            public String venueAddress;
            /**
             * venueId is a string here, but Subvenue.venueId below is an int, so comparing them
             * needs a conversion.
             */
            @SerializedName("venueId")
            public String venueId;
            @SerializedName("venueName")
            public String venueName;
            @SerializedName("mapImage")
            public String mapImage;
            @SerializedName("geoCoordinate")
            public String geoCoordinate;
            @SerializedName("cityName")
            public String cityName;
            @SerializedName("countryName")
            public String countryName;
            @SerializedName("subVenues")
            public List<Subvenue> subVenues;

            /**
             * One sub-venue, with numeric id and venueId.
             */
            public class Subvenue {

                @SerializedName("id")
                public int id;
                @SerializedName("venueId")
                public int venueId;
                @SerializedName("name")
                public String name;
            }
        }



        /**
         * Each floor plan has an id, an image url, a title and a creation time, all as text.
         */
        @SerializedName("floorPlan")
        public List<FloorPlan> floorPlan;

        public class FloorPlan {
            @SerializedName("id")
            public String id;

            @SerializedName("url")
            public String url;

            @SerializedName("title")
            public String title;

            @SerializedName("created")
            public String created;
        }

        /**
         * The agenda for the event. Each Schedule entry has days, times, a title, a colour, a tab,
         * a hall and a description, plus its delegates and the current user's follow settings.
         */
        @SerializedName("schedule")
        public List<Schedule> schedule;

        public class Schedule {

            @SerializedName("days")
            public String days;

            @SerializedName("color")
            public String color;

            @SerializedName("title")
            public String title;

            @SerializedName("type")
            public String type;

            /**
             * The same case-sensitive "Start_time" key that Timing uses.
             */
            @SerializedName("Start_time")
            public String Start_time;

            @SerializedName("end_time")
            public String end_time;

            @SerializedName("tab")
            public String tab;

            @SerializedName("id")
            public String id;

            @SerializedName("description")
            public String description;

            @SerializedName("hall")
            public String hall;

            /**
             * The speakers for this session, each with links, a bio and a nested city and country.
             */
            @SerializedName("delegate")
            public List<Delegate> delegate;
            public class Delegate{
                @SerializedName("id")
                public String id;
                @SerializedName("image")
                public String image;
                @SerializedName("name")
                public String name;
                @SerializedName("title")
                public String title;
                @SerializedName("website")
                public String website;
                @SerializedName("facebook")
                public String facebook;
                @SerializedName("linkedIn")
                public String linkedIn;
                @SerializedName("about")
                public String about;
                /**
                 * The JSON key "location" fills a LocationDeligate object. That type is distinct
                 * from Data.Location, which describes the venue.
                 */
                @SerializedName("location")
                public LocationDeligate location;
                public class LocationDeligate{
                    @SerializedName("city")
                    public String city;
                    @SerializedName("country")
                    public String country;
                }
            }

            /**
             * The current user's follow status, reminder settings and rating for this session, all
             * as strings. The whole object is null when "follow" is missing.
             */
            @SerializedName("follow")
            public Follow follow;
            public class Follow{
                @SerializedName("status")
                public String status;
                @SerializedName("setBefore")
                public String setBefore;
                @SerializedName("alertTime")
                public String alertTime;
                @SerializedName("rating")
                public String rating;
            }

        }

        /**
         * Earlier editions of the event, each with visitor and exhibitor totals and a date range,
         * all as strings.
         */
        @SerializedName("pastEditions")
        public List<PastEditions> pastEditions;

        public class PastEditions {

            @SerializedName("visitorsTotal")
            public String visitorsTotal;

            @SerializedName("exhibitorsTotal")
            public String exhibitorsTotal;

            @SerializedName("startDate")
            public String startDate;

            @SerializedName("endDate")
            public String endDate;
        }

        /**
         * Feedback wraps a userFeedback list, so the entries are reached through
         * feedback.userFeedback, where each holds a rating and text.
         */
        @SerializedName("feedback")
        public Feedback feedback;

        public class Feedback {

            @SerializedName("userFeedback")
            public List<UserFeedback> userFeedback;

            public class UserFeedback {
                @SerializedName("rating")
                public String rating;
                @SerializedName("feedback")
                public String feedback;
            }
        }

        /**
         * The JSON key is "pricingDetail", and the field is named priceDetailList.
         */
        @SerializedName("pricingDetail")
        public List<PriceDetail> priceDetailList;

        /**
         * PriceDetail declares no fields, so Gson keeps only the number of pricing entries and
         * none of their contents.
         */
        public class PriceDetail {

        }

        /**
         * Basic event identity, links, images, dates, description and flags, all as strings except
         * highlights.
         */
        @SerializedName("basic")
        public Basic basic;

        public class Basic {

            @SerializedName("id")
            public String id;

            @SerializedName("type")
            public String type;

            @SerializedName("name")
            public String name;

            @SerializedName("url")
            public String url;

            @SerializedName("shortName")
            public String shortName;

            @SerializedName("wrapper")
            public String wrapper;

            @SerializedName("facebookId")
            public String facebookId;

            @SerializedName("twitterId")
            public String twitterId;

            /**
             * wrapper2by1 is a list of objects with a url. The separate wrapper_two_by_one key
             * below is a single string, and the two are filled on their own.
             */
            @SerializedName("wrapper2by1")
            public List<wrapper2by1> wrapper2by1;

            public class wrapper2by1 {

                @SerializedName("url")
                public String url;
            }

            @SerializedName("logo")
            public String logo;

            @SerializedName("website")
            public String website;

            @SerializedName("startDate")
            public String startDate;

            @SerializedName("endDate")
            public String endDate;

            @SerializedName("description")
            public String description;

            @SerializedName("punchLine")
            public String punchLine;

            @SerializedName("eventEdition")
            public String eventEdition;

            @SerializedName("editionNumber")
            public String editionNumber;

            @SerializedName("status")
            public String status;

            /**
             * Highlights arrive as a JSON array of strings.
             */
            @SerializedName("highlights")
            public ArrayList<String> highlights;

            @SerializedName("frequency")
            public String frequency;

            @SerializedName("pricing")
            public String pricing;

            /**
             * The badge flag is read as text, not as a boolean.
             */
            @SerializedName("badgeEnabled")
            public String badgeEnabled;

            @SerializedName("wrapper_two_by_one")
            public String wrapper_two_by_one;
        }
    }

    /**
     * The top-level status sits beside data, not inside it.
     */
    @SerializedName("status")
    public Status status;

    public class Status {
        @SerializedName("code")
        public int code;
    }
}
