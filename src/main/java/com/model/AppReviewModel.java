/*
 * Pairs a review name, which has no setter, with a show flag that starts false.
 */
package com.model;

public class AppReviewModel {
    String reviewName;
    boolean show;

    public String getReviewName() {
        return reviewName;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
