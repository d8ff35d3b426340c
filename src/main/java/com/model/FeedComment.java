/*
 * Holds one feed comment: its text, date, the commenter's profile picture and user name. All four
 * are strings with plain getters and setters, so the date is never parsed or checked here.
 */
package com.model;

public class FeedComment {
    String comment;
    String date;
    String profilePicture;
    String userName;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
