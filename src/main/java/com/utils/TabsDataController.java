/*
 * Saves a tab list as one Gson JSON string under a single shared-preferences key, and reads it
 * back as a new ArrayList.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.TabsInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * -- keeps the app's tab list (from v2/app_events) in shared preferences
 */
public class TabsDataController {

    private static final String TABS_DATA = "tabs_data";
    private Gson gson = new Gson();

    public void SaveTabsData(List<TabsInfo> tabsInfos, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TABS_DATA, Context.MODE_PRIVATE).edit();
        editor.putString(TABS_DATA, gson.toJson(tabsInfos));
        // apply writes to disk in the background but updates the in-memory preferences at once.
        editor.apply();
    }

    public ArrayList<TabsInfo> getTabsData(Context context) {
        String value = context.getSharedPreferences(TABS_DATA, Context.MODE_PRIVATE).getString(TABS_DATA, null);
        if (value == null) {
            // Returns null, not an empty list, when nothing has been saved, so callers must check
            // before iterating.
            return null;
        }
        return gson.fromJson(value, new TypeToken<ArrayList<TabsInfo>>() {
        }.getType());
    }
}
