/*
 * Pairs one User with one EventModel. The setters store the references they are given as they are,
 * so later changes to those objects show through the getters.
 */
package com.model;

public class RegistrationModel {

    User userProfile;
    EventModel eventModel;

    public EventModel getEventModel() {
        return eventModel;
    }

    public void setEventModel(EventModel eventModel) {
        this.eventModel = eventModel;
    }

    public User getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(User userProfile) {
        this.userProfile = userProfile;
    }

}
