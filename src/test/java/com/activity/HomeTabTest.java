/*
 * Tests an event's home tab: its summary and feed, the slide show timer stopping with the screen,
 * joining an open event, check-in by location, and posting to the feed. Each test goes through the
 * UI and waits on the main looper for the server's answers. It then checks both the screen and the
 * data stored by the test API server.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.AppTestCase;
import com.google.gson.JsonObject;
import com.tentimes.eapp.R;
import com.utils.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends AppTestCase {

    @Test
    public void homeShowsTheEventSessionsAndFeed() {
        MainActivity main = openEvent("1001", "501");
        waitFor(() -> screenText(main).contains("Great keynote this morning"));
        String home = screenText(main);
        assertTrue(home.contains("Example Expo"));
        assertTrue(home.contains("Berlin, Germany"));
        // The summary counts come from the event's data on the server.
        assertTrue(home.contains("38 Visitors"));
        assertTrue(home.contains("3 Exhibitors"));
        assertTrue(home.contains("4 Sessions"));
        assertTrue(home.contains("Welcome to Example Expo! Doors open at 9."));
        // A signed-in user with an event sees five bottom tabs.
        assertEquals(5, main.bottomTab.getTabCount());
    }

    private static long timers() {
        // java.util.Timer threads are named "Timer-" and a number by default, so this counts the
        // live timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theSlideShowStopsWithTheHomeTab() {
        MainActivity first = openEvent("1001", "501");
        // A second tabs screen on the same intent runs a second slide show, and destroying it must
        // end exactly one timer thread.
        org.robolectric.android.controller.ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        waitFor(() -> screenText(first).contains("Great keynote this morning") && screenText(tabs.get()).contains("Great keynote this morning"));
        long running = timers();
        tabs.pause().stop().destroy();
        // Waits instead of asserting, since a cancelled timer's thread ends on its own schedule.
        waitFor(() -> timers() == running - 1);
    }

    @Test
    public void anOpenEventRegistersTheUser() {
        // User 601 has no event, and tapping the first event shows a dialog whose positive button
        // registers the user.
        signIn("601", null);
        MainActivity eventList = launch();
        RecyclerView events = eventList.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getChildCount() == 2);
        events.getChildAt(0).findViewById(R.id.event_details).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = next(MainActivity.class);
        waitFor(() -> api.registrations("501").has("601") && screenText(main).contains("Great keynote this morning"));
        // The registration stored for user 601 under event 501 carries the badge that the server
        // made.
        assertEquals("REG-601-501", api.registrations("501").getAsJsonObject("601").get("badge").getAsString());
    }

    @Test
    public void atTheVenueTheUserIsCheckedIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Fine location permission lets location updates reach the service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the device runs the bound location service
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // The bind intent carries the venue's coordinates as strings.
        Intent venue = new Intent().putExtra("latitude", "52.5200").putExtra("longitude", "13.4050");
        // Robolectric gives this binder to a bindService call for the service's component, so the
        // app talks to the instance built here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), service.onBind(venue));

        MainActivity main = openEvent("1001", "501");
        waitFor(() -> screenText(main).contains("Great keynote this morning"));
        View went = main.findViewById(R.id.went);
        assertTrue(went.isEnabled());
        // The went button shows a snackbar, and its action starts the location check.
        went.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = main.findViewById(android.support.design.R.id.snackbar_action);
        assertNotNull(ok);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // About 130 m from the venue: 0.001 degrees of latitude is about 111 m and 0.001 degrees
        // of longitude at 52.5 degrees is about 68 m, so the root of 111² + 68² is about 130.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.5210);
        here.setLongitude(13.4060);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The check-in is stored as "1", and the went button is disabled afterwards.
        waitFor(() -> "1".equals(api.registrations("501").getAsJsonObject("1001").get("checkIn").getAsString()) && !went.isEnabled());
        // 130 m is 0.13 km, which fits between 0 and 1.5 when distance is in kilometres.
        assertTrue(service.distance > 0 && service.distance < 1.5);
        assertEquals(app.getString(R.string.checked_in_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostIsLikedCommentedAndDeleted() {
        MainActivity main = openEvent("1001", "501");
        waitFor(() -> screenText(main).contains("Great keynote this morning"));
        main.findViewById(R.id.add_new_feed).performClick();
        Dialog postDialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View window = postDialog.getWindow().getDecorView();
        // Both views must have a height and end within the dialog's window, so neither is cut off.
        for (int id : new int[] {R.id.comment_text, R.id.submit_post}) {
            View shown = postDialog.findViewById(id);
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(shown.getHeight() > 0 && at[1] + shown.getHeight() <= window.getHeight());
        }
        postDialog.findViewById(R.id.submit_post).performClick();
        // Submitting empty sets the error and sends nothing.
        assertEquals(main.getString(R.string.add_your_comment), ((EditText) postDialog.findViewById(R.id.comment_text)).getError().toString());
        ((EditText) postDialog.findViewById(R.id.comment_text)).setText("See you at booth A12");
        postDialog.findViewById(R.id.submit_post).performClick();
        waitFor(() -> screenText(main).contains("See you at booth A12"));
        // The new post is stored third in event 501's feed, after the two already there, yet it is
        // the first row on screen.
        assertEquals("See you at booth A12", api.store.getAsJsonObject("feeds").getAsJsonArray("501").get(2).getAsJsonObject().get("comment").getAsString());

        RecyclerView feed = main.findViewById(R.id.recycler_view);
        feed.getChildAt(0).findViewById(R.id.like_layout).performClick();
        JsonObject stored = api.store.getAsJsonObject("feeds").getAsJsonArray("501").get(2).getAsJsonObject();
        // Liking the first row updates the stored post's likes and the row's count.
        waitFor(() -> stored.getAsJsonArray("likes").size() == 1 && ((TextView) feed.getChildAt(0).findViewById(R.id.like_count)).getText().toString().startsWith("1"));

        feed.getChildAt(0).findViewById(R.id.comment_layout).performClick();
        // Peeking shows that the comment screen was started for a result, without taking it off
        // the queue that next reads.
        Intent comments = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CommentBox.class.getName(), comments.getComponent().getClassName());
        CommentBox box = next(CommentBox.class);
        ((EditText) box.findViewById(R.id.comment_text)).setText("Count me in");
        box.findViewById(R.id.submit_post).performClick();
        // The count shows once the server has answered.
        waitFor(() -> screenText(box).contains("1 Comments"));
        assertEquals("Count me in", stored.getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());

        feed.getChildAt(0).findViewById(R.id.feed_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called with the first menu item, which deletes the post.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        waitFor(() -> !screenText(main).contains("See you at booth A12"));
        // Deleting removes the post from the store and leaves the two first posts.
        assertEquals(2, api.store.getAsJsonObject("feeds").getAsJsonArray("501").size());
        assertFalse(screenText(main).contains("See you at booth A12"));
    }
}
