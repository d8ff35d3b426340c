/*
 * Mutable holder for one notification's text, image and status values, all kept as strings. It is
 * built either in one step through the seven-argument constructor or empty and then filled through
 * setters. Nothing checks the values, so any of them may be null.
 */
package com.model;

public class NotificationModel {

    String notificationId;
    String title;
    String activity;
    String actionId;
    String message;
    String status;
    String imageNotification;

    /**
     * The parameters come in a different order from the fields: message is third, before activity
     * and actionId. Callers must follow the parameter order, or message and activity will be
     * swapped.
     */
    public NotificationModel(String notificationId, String title, String message, String activity, String actionId, String status, String imageNotification) {
        this.notificationId = notificationId;
        this.title = title;
        this.activity = activity;
        this.actionId = actionId;
        this.message = message;
        this.status = status;
        this.imageNotification = imageNotification;
    }

    /**
     * Leaves every field null, so a caller that uses this constructor must set values before
     * reading them.
     */
    public NotificationModel() {

    }

    public String getTitle() {
        return title;
    }

    public String getImageNotification() {
        return imageNotification;
    }

    public void setImageNotification(String imageNotification) {
        this.imageNotification = imageNotification;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
