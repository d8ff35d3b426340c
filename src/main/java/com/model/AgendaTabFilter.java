/*
 * Carries three string lists, days, types and venues, for filtering agenda tabs. The setters keep
 * the given lists themselves, so later edits to a passed list show through the getters.
 */
package com.model;

import java.util.ArrayList;

public class AgendaTabFilter {
    ArrayList<String> days;
    ArrayList<String> types;
    ArrayList<String> venues;

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public ArrayList<String> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

    public ArrayList<String> getVenues() {
        return venues;
    }

    public void setVenues(ArrayList<String> venues) {
        this.venues = venues;
    }
}
