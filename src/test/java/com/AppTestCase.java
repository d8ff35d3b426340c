package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.AppController;
import com.activity.MainActivity;
import com.google.gson.JsonObject;
import com.model.User;
import com.tentimes.eapp.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import apistub.HostRouter;

/*
 * -- drives the app as a user would, against the API stand-in
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer api;

    @Before
    public void startApi() throws Exception {
        api = ApiServer.start();
        // The reset gives each test the same starting data, whatever an earlier test changed.
        api.reset();
        // a device creates the providers that the manifest declares; Robolectric does so only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        HostRouter.routePicasso(RuntimeEnvironment.getApplication());
        // the support library keeps the snackbar on screen in a static; a new process starts without one
        java.lang.reflect.Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        // Setting the static to null means no snackbar carries over from the previous test run in
        // this process.
        snackbars.set(null, null);
    }

    /** Runs the main looper until the condition holds (Volley answers arrive through it). */
    protected void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep allow about ten seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs the queued main-thread work; the sleep below gives the server thread time to
            // answer.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Starts the app from its launcher. */
    protected MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the chosen event's tabs, as the event list does once an event is chosen. */
    protected MainActivity openEvent(String userId, String eventId) {
        signIn(userId, null);
        MainActivity eventList = launch();
        RecyclerView events = eventList.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getChildCount() == 2);
        // Event "501" is taken to be the first of the two rows, and any other id the second.
        events.getChildAt(eventId.equals("501") ? 0 : 1).findViewById(R.id.event_details).performClick();
        // Waits until the chosen event is saved on the user, and only then looks for the screen it
        // started.
        waitFor(() -> eventId.equals(AppController.getInstance().getSavedUser().getEvent_id()));
        return next(MainActivity.class);
    }

    /** Opens the screen that the app started last, checking that it is the expected one. */
    protected <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no explicit intent is left, which then fails the assertion below.
        while (intent != null && intent.getComponent() == null) {
            // implicit intents (camera, share, browser) are handled by other apps
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Comparing class names makes a failure show both the expected and the actual screen.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Saves the stand-in's user as signed in, as Login does, with the event chosen (or none). */
    protected User signIn(String userId, String eventId) {
        JsonObject stored = null;
        // The last match wins. An unknown id leaves stored null, and the next line then throws.
        for (com.google.gson.JsonElement candidate : api.store.getAsJsonArray("users")) {
            if (candidate.getAsJsonObject().get("id").getAsString().equals(userId)) stored = candidate.getAsJsonObject();
        }
        User user = new User();
        user.setUserID(userId);
        user.setEncodeKey(stored.get("encodeuser").getAsString());
        user.setUserName(stored.get("name").getAsString());
        user.setDesignation(stored.get("designation").getAsString());
        user.setCompanyName(stored.get("userCompany").getAsString());
        user.setCityName(stored.get("cityName").getAsString());
        user.setCountryName(stored.get("countryName").getAsString());
        user.setEmailID(stored.get("email").getAsString());
        user.setPicUrl(stored.get("profilepicture").getAsString());
        user.setOdashSubscription("premium");
        user.setAppContact(601);
        if (eventId != null) {
            user.setEvent_id(eventId);
            // Event "501" pairs with edition "7001"; any other id gets "7002".
            user.setEditionID(eventId.equals("501") ? "7001" : "7002");
            user.setEventPrivacy("0");
            user.setEventCount(2);
        }
        AppController.getInstance().saveUser(user);
        return user;
    }

    /** Opens the More tab of the event's tabs and taps the row of a module (its tab id). */
    protected void tapMoreRow(MainActivity main, int tabId) {
        waitFor(() -> main.getEventModel() != null);
        // Tab 4 is the More tab.
        main.bottomTab.getTabAt(4).select();
        waitFor(() -> main.findViewById(tabId) != null);
        main.findViewById(tabId).performClick();
        // Lets the click's queued work run before the caller looks for the started screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once its button has been tapped (the tap is delivered through the main looper). */
    protected static void tapDialogButton(android.app.Dialog dialog, int which) {
        // Covers both the support and the platform AlertDialog; any other dialog type throws
        // ClassCastException.
        View button = dialog instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that a user sees on the screen, in order. */
    protected static String screenText(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    protected static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line. Every text ends with a newline, so a test can match "text\n" as
        // a whole line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Depth first, in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
