/*
 * The one-argument constructor passes its date as both start and end. All fields are filled only
 * in the constructor and read back through getters.
 */
package com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * -- splits "yyyy-MM-dd" event dates into day, month name and year
 */
public class Datepicker {

    String eventStartDate, eventStartMonth, eventStartYear;
    /**
     * Public, unlike the other fields, so it can be read or overwritten without the getter.
     */
    public String eventEndDate;
    String eventEndMonth, eventEndYear;

    public Datepicker(String date) {
        this(date, date);
    }

    public Datepicker(String startDate, String endDate) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat day = new SimpleDateFormat("dd");
        // MMM uses the default locale. For "2019-03-07" the start fields become "07", "Mar" (in
        // English) and "2019".
        SimpleDateFormat month = new SimpleDateFormat("MMM");
        SimpleDateFormat year = new SimpleDateFormat("yyyy");
        try {
            Date start = input.parse(startDate);
            // Both dates are parsed before any field is set, so a bad start or end date leaves all
            // six fields null.
            Date end = input.parse(endDate);
            eventStartDate = day.format(start);
            eventStartMonth = month.format(start);
            eventStartYear = year.format(start);
            eventEndDate = day.format(end);
            eventEndMonth = month.format(end);
            eventEndYear = year.format(end);
        } catch (ParseException e) {
            AppLog.e("date not parsed " + startDate + " " + endDate);
        }
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public String getEventStartMonth() {
        return eventStartMonth;
    }

    public String getEventEndMonth() {
        return eventEndMonth;
    }

    /**
     * Returns the same value as getEventStartMonth.
     */
    public String getEventMonth() {
        return eventStartMonth;
    }

    public String getEventStartYear() {
        return eventStartYear;
    }

    public String getEventEndYear() {
        return eventEndYear;
    }
}
