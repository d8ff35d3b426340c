/*
 * Mutable, serializable holder for one feed entry: who posted it (id, name, profile picture), its
 * text, an optional image and source, a creation date kept as plain text, and integer counters for
 * likes, comments and userLike. It has no logic. Each getter returns exactly what its setter last
 * stored, and fields never set stay 0 or null.
 */
package com.model;

import java.io.Serializable;

public class FeedNew implements Serializable {
    /**
     * Pinned to 1, so a copy serialized before a field is added or removed still deserializes,
     * with the new field left at 0 or null. Changing a field's type makes deserialization fail
     * instead.
     */
    private static final long serialVersionUID = 1L;
    int id;
    int userID;
    String userName;
    String comment;
    int likes;
    String source;
    int comments;
    String createdDate;
    String profilePic;
    String image;
    int userLike;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }
}
