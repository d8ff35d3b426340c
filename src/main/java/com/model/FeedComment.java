package com.model;

public class FeedComment {
    String comment;
    String date;
    String profilePicture;
    String userName;

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getUserName() {
        return userName;
    }
}
