/*
 * Stores the list of per-screen coach-mark flags as one Gson JSON string in shared preferences.
 * Until a list is saved, reading builds a default list of seven screens, each flagged true.
 */
package com.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.CoachMarkScreenData;

import java.util.ArrayList;

/*
 * -- keeps, per screen, whether its coach marks are still to be shown; every screen shows them once
 */
public class CoachMarksSaveddData {

    private static final String COACH_MARKS = "coach_marks";
    private static final String[] SCREENS = {"EventDetail", "moreTab", "VBCard", "organiser", "agendaTab", "speakerTab", "visitorTab"};
    private Gson gson = new Gson();

    public ArrayList<CoachMarkScreenData> getCoachMarkScreenData(Context context) {
        // Saved JSON is returned as stored, so a screen added to SCREENS later does not appear for
        // users who already have a saved list.
        String value = context.getSharedPreferences(COACH_MARKS, Context.MODE_PRIVATE).getString(COACH_MARKS, null);
        if (value != null) {
            return gson.fromJson(value, new TypeToken<ArrayList<CoachMarkScreenData>>() {
            }.getType());
        }
        ArrayList<CoachMarkScreenData> screens = new ArrayList<>();
        for (String screen : SCREENS) {
            CoachMarkScreenData data = new CoachMarkScreenData();
            data.setScreenName(screen);
            data.setShowCoachMark(true);
            screens.add(data);
        }
        return screens;
    }

    public void saveCoachMarkData(ArrayList<CoachMarkScreenData> coachMarkScreenData, Context context) {
        // apply writes to disk in the background, but a read made straight afterwards already sees
        // the new value in memory.
        context.getSharedPreferences(COACH_MARKS, Context.MODE_PRIVATE).edit().putString(COACH_MARKS, gson.toJson(coachMarkScreenData)).apply();
    }
}
