/*
 * Covers the app's start-up paths: the first launch sending the user to Login, sign-up with an
 * emailed code, a rejected email and guest entry, choosing one of two events, and the access-code
 * prompt when app_privacy is "1". Each test seeds api.store and the saved user before launch(),
 * then follows the chain of started activities with next(). Sign-in state is read back from
 * AppController's saved user.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.AppTestCase;
import com.activity.Fragment.Login;
import com.model.User;
import com.tentimes.eapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndSignInTest extends AppTestCase {

    @Test
    public void firstStartShowsLogin() {
        // With no saved user, MainActivity finishes at once and Login is the next activity
        // started.
        MainActivity main = launch();
        assertTrue(main.isFinishing());
        Login login = next(Login.class);
        assertTrue(screenText(login).contains("Continue as guest"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.signup_btn_custom).getVisibility());
    }

    @Test
    public void signUpWithAnEmailAsksForTheCodeAndSignsIn() {
        launch();
        Login login = next(Login.class);
        ((EditText) login.findViewById(R.id.login_email_edit_custom)).setText("new.visitor@example.com");
        login.findViewById(R.id.signup_btn_custom).performClick();
        waitFor(() -> login.findViewById(R.id.event_code_base_login).getVisibility() == View.VISIBLE);
        // The code is read from the store entry made for this address, so the test needs no
        // hard-coded value.
        String code = api.store.getAsJsonObject("otps").get("new.visitor@example.com").getAsString();

        EditText codeField = login.findViewById(R.id.event_code_custom);
        // A wrong code is picked that always differs from the real one: "1111" if the real code is
        // "0000", otherwise "0000".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.enter_custom).performClick();
        waitFor(() -> "verification failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed check keeps Login open and saves no user.
        assertFalse(login.isFinishing());
        assertEquals(null, AppController.getInstance().getSavedUser());

        codeField.setText(code);
        login.findViewById(R.id.enter_custom).performClick();
        waitFor(login::isFinishing);
        User user = AppController.getInstance().getSavedUser();
        // A new address is registered as user 2001.
        assertEquals("2001", user.getUserID());
        assertEquals("new.visitor@example.com", user.getEmailID());
        next(MainActivity.class);
    }

    @Test
    public void anInvalidEmailIsRefusedAndAGuestGetsIn() {
        launch();
        Login login = next(Login.class);
        EditText email = login.findViewById(R.id.login_email_edit_custom);
        email.setText("not an email");
        login.findViewById(R.id.signup_btn_custom).performClick();
        // The invalid address gets the error_for_email message, and an empty otps object shows
        // that no code request was made.
        assertEquals(login.getString(R.string.error_for_email), String.valueOf(email.getError()));
        assertTrue(api.store.getAsJsonObject("otps").entrySet().isEmpty());

        login.findViewById(R.id.guest_login).performClick();
        // Guest entry is immediate: the saved user is named "Guest" and Login finishes without a
        // wait.
        assertEquals("Guest", AppController.getInstance().getSavedUser().getUserName());
        assertTrue(login.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void choosingOneOfTwoEventsSavesItAndShowsItsTabs() {
        signIn("1003", null);
        MainActivity main = launch();
        RecyclerView events = main.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getChildCount() == 2);
        assertTrue(screenText(main).contains("Example Expo"));
        assertTrue(screenText(main).contains("Example Summit"));

        events.getChildAt(1).findViewById(R.id.event_details).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog attend = ShadowAlertDialog.getLatestAlertDialog();
        // The attend dialog names the event; accepting it saves event 502 with edition 7002.
        assertEquals("Do you want to attend Example Summit", shadowOf(attend).getTitle().toString());
        attend.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("502", AppController.getInstance().getSavedUser().getEvent_id());
        assertEquals("7002", AppController.getInstance().getSavedUser().getEditionID());

        MainActivity tabs = next(MainActivity.class);
        assertNotNull(tabs.bottomTab);
        assertEquals(5, tabs.bottomTab.getTabCount());
        assertTrue(screenText(tabs).contains(RuntimeEnvironment.getApplication().getString(R.string.event_info_title)));
        // The tab screen shows five tabs, including the event info tab, with the visitor tab
        // labelled "Visitors".
        assertEquals("Visitors", tabs.visitorTabName);
    }

    @Test
    public void theBuiltInAccountIsAskedForTheAccessCodeToo() {
        api.store.getAsJsonObject("app").addProperty("app_privacy", "1");
        User builtIn = signIn("1003", null);
        // The user is saved again with the changed id, so launch() reads it; even this account
        // must be sent to Login for the code.
        builtIn.setUserID("33779715");
        AppController.getInstance().saveUser(builtIn);
        MainActivity list = launch();
        waitFor(list::isFinishing);
        next(Login.class);
    }

    @Test
    public void anAppWithOneEventAsksForItsAccessCodeThenOpensItsTabs() {
        api.store.getAsJsonObject("app").addProperty("app_privacy", "1");
        // Removing the second event leaves a single event, so the list screen finishes and Login
        // asks for that event's code.
        api.store.getAsJsonArray("events").remove(1);
        signIn("1003", null);
        MainActivity list = launch();
        waitFor(list::isFinishing);
        Login login = next(Login.class);
        // Nothing else was started after Login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.event_code_custom)).setText("0020");
        login.findViewById(R.id.enter_custom).performClick();
        next(MainActivity.class);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // the tabs take the list's place, so back from them leaves the app
        Intent tabs = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The tab screen must be started with the FLAG_ACTIVITY_CLEAR_TOP bit set; the saved event
        // becomes 501.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, tabs.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(5, next(MainActivity.class).bottomTab.getTabCount());
        assertEquals("501", AppController.getInstance().getSavedUser().getEvent_id());
    }
}
