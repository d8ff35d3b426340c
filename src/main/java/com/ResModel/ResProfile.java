/*
 * Gson model of a profile reply nested as data, then profile, then basic_info, which holds id,
 * name, picture, company, designation, about text, country, city and connectStatus, all as
 * strings. Unlike the other reply models here, status is read as a plain string rather than an
 * object with a code. Gson therefore maps it only when the reply sends status as a JSON string or
 * number.
 */
package com.ResModel;

import com.google.gson.annotations.SerializedName;

public class ResProfile {

    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public DataList dataList;

    public class DataList {
        @SerializedName("profile")
        public ProfileData profileData;

        public class ProfileData {
            @SerializedName("basic_info")
            public BasicInfo basicInfo;

            public class BasicInfo {
                @SerializedName("id")
                public String id;
                @SerializedName("name")
                public String name;
                @SerializedName("profilepicture")
                public String profilepicture;
                @SerializedName("userCompany")
                public String userCompany;
                @SerializedName("designation")
                public String designation;
                @SerializedName("about")
                public String about;
                @SerializedName("countryName")
                public String countryName;
                @SerializedName("cityName")
                public String cityName;
                @SerializedName("connectStatus")
                public String connectStatus;
            }
        }
    }
}
