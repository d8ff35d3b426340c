/*
 * Drives the More tab of MainActivity under Robolectric: each module row opening its screen, the
 * share chooser, profile editing with the result passed back to the tab, a user without a city
 * being sent to CompleteProfile, and logout followed by a fresh sign-in. Tests change api.store
 * before openEvent so that the app reads the changed data when the event loads. Started activities
 * are read from one shared queue, so each tap that launches something is followed by exactly one
 * started() or next() to keep later reads lined up.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.AppTestCase;
import com.activity.Fragment.CompleteProfile;
import com.activity.Fragment.EditProfile;
import com.activity.Fragment.Feeds;
import com.activity.Fragment.Login;
import com.activity.Fragment.Settings;
import com.tentimes.eapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MoreTabTest extends AppTestCase {

    /**
     * getNextStartedActivity removes the intent it returns from the shadow application's queue, so
     * a second call yields the following start or null; the bare calls at 73 and 111 rely on this
     * to discard the start made by row 10.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void everyModuleRowOpensItsScreenWithItsCount() {
        // Feeds listed after Documents
        api.store.getAsJsonArray("tabs").add(api.store.getAsJsonArray("tabs").remove(10));
        // The tab list is reordered before openEvent, so the reordered list is what the event
        // loads: the entry at index 10 is moved to the end.
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 10);
        assertEquals(com.activity.Fragment.Agenda.class.getName(), started().getComponent().getClassName());
        // The row counts arrive asynchronously, so the loop waits until rows 12 and 13 both show
        // "3" before it starts tapping.
        waitFor(() -> "3".equals(((TextView) main.findViewById(12).findViewById(R.id.count)).getText().toString())
                && "3".equals(((TextView) main.findViewById(13).findViewById(R.id.count)).getText().toString()));
        // Each pair is a row view id and the activity class that row must start; row 19 (share)
        // and row 20 (an in-place fragment) behave differently and are checked separately.
        String[][] rows = {{"11", "com.activity.Fragment.Visitors"}, {"12", "com.activity.Fragment.ExhibitorsFragment"},
                {"13", "com.activity.Fragment.Speaker"}, {"14", "com.activity.Fragment.Badge"}, {"15", "com.activity.Fragment.MapActivity"},
                {"16", "com.activity.Fragment.Sponsors"}, {"17", "com.activity.Fragment.FloorPlan"}, {"18", "com.activity.Fragment.Organiser"},
                {"21", "com.activity.EventDocs"}, {"30", "com.activity.OpenPDF"}};
        for (String[] row : rows) {
            main.findViewById(Integer.parseInt(row[0])).performClick();
            // Idling the main looper runs anything the click posted, so the activity start is
            // queued before started() reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Intent screen = started();
            assertEquals(row[1], screen.getComponent().getClassName());
            // Only the documents row is checked for a tab_name extra, which must be the tab's
            // label.
            if (row[0].equals("21")) assertEquals("Documents", screen.getStringExtra("tab_name"));
        }
        main.findViewById(20).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 20 starts no activity; instead it shows the Feeds fragment inside addMoreFragment,
        // whose posts load later.
        assertEquals(View.VISIBLE, main.addMoreFragment.getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.add_more_fragment) instanceof Feeds);
        waitFor(() -> screenText(main.addMoreFragment).contains("Great keynote this morning"));
    }

    @Test
    public void shareAndInviteSendsTheEventText() {
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 19);
        // The share row wraps an ACTION_SEND intent in a chooser, so the text is read from the
        // inner intent under EXTRA_INTENT.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Example Expo"));
    }

    @Test
    public void theProfileIsEditedAndAMissingCityAsksForIt() {
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 10);
        started();
        main.findViewById(R.id.ll_profile).performClick();
        Settings settings = next(Settings.class);
        settings.findViewById(R.id.edit_profile).performClick();
        EditProfile form = next(EditProfile.class);
        ((EditText) form.findViewById(R.id.profile_designation)).setText("VP Engineering");
        ((EditText) form.findViewById(R.id.profile_city)).setText("Hamburg");
        form.findViewById(R.id.save_profile).performClick();
        // The form finishes only after the save completes, so the stored user is checked after
        // this wait.
        waitFor(form::isFinishing);
        assertEquals("VP Engineering", api.userById("1001").get("designation").getAsString());
        assertEquals("Hamburg", api.userById("1001").get("cityName").getAsString());
        // Settings receives result code 1 from the EditProfile it started for a result and must
        // pass that same code on as its own result.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, 1, null);
        assertEquals(1, shadowOf(settings).getResultCode());
        // The MoreTab fragment is located by scanning the fragment manager, and request 7000 with
        // result 1 is delivered to it directly; after that, the new designation must appear on the
        // main screen.
        com.activity.Fragment.MoreTab more = null;
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.activity.Fragment.MoreTab) more = (com.activity.Fragment.MoreTab) fragment;
        }
        more.onActivityResult(7000, 1, null);
        assertTrue(screenText(main).contains("VP Engineering"));

        // a user without a city cannot attend: the profile form opens
        api.userById("1003").addProperty("cityName", "");
        signIn("1003", null);
        MainActivity eventList = launch();
        android.support.v7.widget.RecyclerView events = eventList.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getChildCount() == 2);
        // The second event of the two is chosen; accepting the attend dialog then leads to
        // CompleteProfile, because this user's city is empty.
        events.getChildAt(1).findViewById(R.id.event_details).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        tapDialogButton(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        next(MainActivity.class);
        // peek waits for the start without consuming it, so started() can still check its class.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(CompleteProfile.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLoginAndSigningInRestoresTheTabs() {
        MainActivity main = openEvent("1001", "501");
        tapMoreRow(main, 10);
        started();
        main.findViewById(R.id.logout).performClick();
        // Logout clears the saved user at once; the restarted MainActivity then finishes straight
        // away and Login follows, as it does on a first start.
        assertEquals(null, AppController.getInstance().getSavedUser());
        MainActivity restarted = next(MainActivity.class);
        assertTrue(restarted.isFinishing());
        Login login = next(Login.class);
        login.findViewById(R.id.email_login_btn).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // The account picker's reply carries the chosen address under "authAccount", the
        // AccountManager key for an account name; the test expects it to sign in as user 1001.
        shadowOf(login).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("authAccount", "jane@example.com"));
        waitFor(login::isFinishing);
        assertEquals("1001", AppController.getInstance().getSavedUser().getUserID());
        MainActivity eventList = next(MainActivity.class);
        android.support.v7.widget.RecyclerView events = eventList.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getChildCount() == 2);
        events.getChildAt(0).findViewById(R.id.event_details).performClick();
        waitFor(() -> "501".equals(AppController.getInstance().getSavedUser().getEvent_id()));
        MainActivity tabs = next(MainActivity.class);
        // Choosing the first event saves event 501, and the tab screen then shows five tabs.
        assertEquals(5, tabs.bottomTab.getTabCount());
    }
}
