/*
 * Wraps one exhibitor status flag for the bottom bar; it reads false until set.
 */
package com.model;

public class BottomBarStatus {
    boolean exhibitorStatus;

    public boolean isExhibitorStatus() {
        return exhibitorStatus;
    }

    public void setExhibitorStatus(boolean exhibitorStatus) {
        this.exhibitorStatus = exhibitorStatus;
    }
}
