/*
 * Links a screen name to whether its coach mark shows; the flag starts false, so a new instance
 * hides it until set.
 */
package com.model;

public class CoachMarkScreenData {
    String screenName;
    boolean showCoachMark;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isShowCoachMark() {
        return showCoachMark;
    }

    public void setShowCoachMark(boolean showCoachMark) {
        this.showCoachMark = showCoachMark;
    }
}
