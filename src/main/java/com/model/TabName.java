/*
 * Stores the display label of each event section tab through getter and setter pairs, with no
 * checks or defaults, so any label not yet set reads as null.
 */
package com.model;

public class TabName  {
    /**
     * These fields are static, so every TabName instance shares one set of values. After
     * setAgendaTab("Sessions") on one object, getAgendaTab() returns "Sessions" on every other
     * instance, and the value lasts until set again or the process ends.
     */
    private static String agendaTab, visitorTab, exhibitorTab, organiserTab, speakerTab,
            floorPanTab,badgeTab,mapTab,sponsorsTab;

    public String getAgendaTab() {
        return agendaTab;
    }

    public void setAgendaTab(String agendaTab) {
        this.agendaTab = agendaTab;
    }

    public String getVisitorTab() {
        return visitorTab;
    }

    public void setVisitorTab(String visitorTab) {
        this.visitorTab = visitorTab;
    }

    public String getExhibitorTab() {
        return exhibitorTab;
    }

    public void setExhibitorTab(String exhibitorTab) {
        this.exhibitorTab = exhibitorTab;
    }

    public String getSpeakerTab() {
        return speakerTab;
    }

    public void setSpeakerTab(String speakerTab) {
        this.speakerTab = speakerTab;
    }

    public String getBadgeTab() {
        return badgeTab;
    }

    public void setBadgeTab(String badgeTab) {
        this.badgeTab = badgeTab;
    }

    public String getOrganiserTab() {
        return organiserTab;
    }

    public void setOrganiserTab(String organiserTab) {
        this.organiserTab = organiserTab;
    }

    public String getSponsorsTab() {
        return sponsorsTab;
    }

    public void setSponsorsTab(String sponsorsTab) {
        this.sponsorsTab = sponsorsTab;
    }

    public String getFloorPanTab() {
        return floorPanTab;
    }

    public void setFloorPanTab(String floorPanTab) {
        this.floorPanTab = floorPanTab;
    }

    public String getMapTab() {
        return mapTab;
    }

    public void setMapTab(String mapTab) {
        this.mapTab = mapTab;
    }
}
