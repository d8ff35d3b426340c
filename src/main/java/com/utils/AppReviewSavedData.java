package com.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.AppReviewModel;

import java.util.List;

/*
 * -- the app-review prompts and whether each is still to be shown; the check-in one is shown until saved otherwise
 */
public class AppReviewSavedData {

    private static final String APP_REVIEW = "app_review";

    public List<AppReviewModel> getAppReviewScreen(Context context) {
        // This default applies until a list is saved. Its keys must match AppReviewModel's field
        // names for Gson to fill them.
        String value = context.getSharedPreferences(APP_REVIEW, Context.MODE_PRIVATE).getString(APP_REVIEW, "[{\"reviewName\":\"checkin\",\"show\":true}]");
        return new Gson().fromJson(value, new TypeToken<List<AppReviewModel>>() {
        }.getType());
    }

    public void saveAppReviewScreen(List<AppReviewModel> appReviewModels, Context context) {
        // The saved list replaces the whole stored one, and apply writes it in the background.
        context.getSharedPreferences(APP_REVIEW, Context.MODE_PRIVATE).edit().putString(APP_REVIEW, new Gson().toJson(appReviewModels)).apply();
    }
}
