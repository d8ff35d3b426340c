/*
 * Tests the agenda and speaker screens through the UI against the test API server: day and filter
 * pages, reminders set, changed and removed, rating an ended session, following speakers, and
 * notes on a session. Private helpers find a page, a row or a model item by title, and read a
 * reminder as the server stored it. Assertions check both the screen and api.store, so each step
 * waits through waitFor for the server's answer to come back on the main looper.
 */
package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TableLayout;

import com.AppTestCase;
import com.activity.Fragment.Agenda;
import com.activity.Fragment.FilterAgenda;
import com.activity.Fragment.NotesTab;
import com.activity.Fragment.Speaker;
import com.google.gson.JsonObject;
import com.tentimes.eapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AgendaAndSpeakersTest extends AppTestCase {

    /** The agenda screen, from the More tab of the chosen event. */
    private Agenda openAgenda(String userId) {
        // The More row with tab id 10 must start the Agenda screen, which next asserts.
        MainActivity main = openEvent(userId, "501");
        tapMoreRow(main, 10);
        return next(Agenda.class);
    }

    /** The session list of the agenda page with this title. */
    private ListView page(Agenda agenda, String title) {
        ViewPager pager = agenda.findViewById(R.id.viewpager);
        // Selects each page whose title equals the one asked for, so titles must match exactly in
        // case and spacing.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).equals(title)) pager.setCurrentItem(i);
        }
        // Idling lets the pager attach the selected page's fragment before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : agenda.getSupportFragmentManager().getFragments()) {
            // The pager keeps nearby pages alive too, so the page is picked by the "text" argument
            // it was made with and must already have a view.
            if (fragment instanceof FilterAgenda && title.equals(fragment.getArguments().getString("text")) && fragment.getView() != null) {
                ListView list = fragment.getView().findViewById(R.id.lv_agenda);
                // Waits for sessions to load, so a page with no sessions times out here instead of
                // returning an empty list.
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
                return list;
            }
        }
        throw new AssertionError("no page " + title);
    }

    private static View row(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView asks the adapter for a new row, which is not one of the list's
            // visible children.
            View row = list.getAdapter().getView(i, null, list);
            // Matches by contained text, so a title that is part of a longer one matches the first
            // such row.
            if (screenText(row).contains(title)) return row;
        }
        throw new AssertionError("no session " + title);
    }

    private static com.model.Agenda session(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the title exactly, unlike row, and returns the adapter's own object, so a
            // test can tell when the list has been refilled with new objects.
            com.model.Agenda agenda = (com.model.Agenda) list.getAdapter().getItem(i);
            if (agenda.getTitle().equals(title)) return agenda;
        }
        throw new AssertionError("no session " + title);
    }

    private JsonObject reminder(String userId, String agendaId) {
        // Follows are stored per user, then per kind, and a user with no follows gives null.
        JsonObject follows = api.store.getAsJsonObject("follows").getAsJsonObject(userId);
        return follows == null ? null : follows.getAsJsonObject("agenda").getAsJsonObject(agendaId);
    }

    @Test
    public void theAgendaListsEachDayAndAFilterShowsOnlyItsSessions() {
        Agenda agenda = openAgenda("1001");
        // The counts are the ones expected from the server's data for event 501: four in all, two
        // on day 2 and one workshop.
        assertEquals(4, page(agenda, "ALL DAYS").getAdapter().getCount());
        ListView day2 = page(agenda, "DAY 2");
        assertEquals(2, day2.getAdapter().getCount());
        // A session's row shows its place along with its title.
        assertTrue(screenText(row(day2, "Keynote")).contains("Hall A"));
        assertEquals(1, page(agenda, "WORKSHOP").getAdapter().getCount());
    }

    @Test
    public void aReminderIsSetChangedAndRemoved() {
        Agenda agenda = openAgenda("1001");
        ListView list = page(agenda, "ALL DAYS");
        // The reminder icon opens a dialog of lead times, and ten minutes must reach the server as
        // status "1" and update the list's model too.
        row(list, "Badge scanning workshop").findViewById(R.id.agendaReminder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ten_minutes).performClick();
        // Waits on the store and the list together, since either may lag the other.
        waitFor(() -> reminder("1001", "803") != null && "1".equals(reminder("1001", "803").get("status").getAsString())
                && "1".equals(session(list, "Badge scanning workshop").getStatus()));
        assertEquals("10 minutes", reminder("1001", "803").get("setBefore").getAsString());

        row(list, "Badge scanning workshop").findViewById(R.id.agendaReminder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.thirty_minutes).performClick();
        // A new lead time updates setBefore on the same reminder, and the dialog must close
        // itself.
        waitFor(() -> "30 minutes".equals(reminder("1001", "803").get("setBefore").getAsString())
                && !ShadowDialog.getLatestDialog().isShowing());

        row(list, "Badge scanning workshop").findViewById(R.id.agendaReminder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.no_alert).performClick();
        // No alert keeps the reminder record but sets its status to "0".
        waitFor(() -> "0".equals(reminder("1001", "803").get("status").getAsString()));
    }

    @Test
    public void aSessionCardShowsItsSpeakersAndAnEndedSessionIsRated() {
        Agenda agenda = openAgenda("1001");
        ListView list = page(agenda, "ALL DAYS");
        // Kept to compare identity later, because a reloaded list holds new model objects.
        com.model.Agenda shown = session(list, "Opening");
        row(list, "Opening").findViewById(R.id.ll_main).performClick();
        VBCard card = next(VBCard.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(card).contains("Tom Berg"));
        ((RatingBar) card.findViewById(R.id.rate_session_after)).setRating(4);
        // The rating is checked by prefix, so both 4 and 4.0 pass.
        card.findViewById(R.id.rate_session_after_button).performClick();
        waitFor(() -> reminder("1001", "804") != null && reminder("1001", "804").get("rating").getAsString().startsWith("4")
                && "Your rating is successfully sent".equals(ShadowToast.getTextOfLatestToast()));

        // back on the agenda, the page is loaded again and shows the change
        card.onBackPressed();
        // The card's result code and intent are passed to the agenda by hand, and that is what
        // makes the agenda reload.
        shadowOf(agenda).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // A different model object for the session, now carrying the rating, shows that the page
        // was fetched again.
        waitFor(() -> list.getAdapter().getCount() == 4 && session(list, "Opening") != shown
                && String.valueOf(session(list, "Opening").getSessionRating()).startsWith("4"));
    }

    @Test
    public void aSpeakerIsFollowedUnfollowedAndListsItsSessions() {
        MainActivity main = openEvent("1001", "501");
        // The More row with tab id 13 must open the speaker list, which holds three speakers.
        tapMoreRow(main, 13);
        Speaker speakers = next(Speaker.class);
        ListView list = speakers.findViewById(R.id.speaker_and_visitor_list);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The connect button follows the speaker: the store gets one entry, and the list's model
        // must show connect status "1".
        row(list, "Dr Xavier Lee").findViewById(R.id.connect_btn).performClick();
        waitFor(() -> api.store.getAsJsonObject("follows").has("1001") && api.store.getAsJsonObject("follows").getAsJsonObject("1001").getAsJsonArray("speakers").size() == 1
                && speakerFollowed(list, "Dr Xavier Lee"));
        row(list, "Dr Xavier Lee").findViewById(R.id.connect_btn).performClick();
        // A second tap asks to confirm the unfollow, and the positive button empties the store's
        // list.
        tapDialogButton(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> api.store.getAsJsonObject("follows").getAsJsonObject("1001").getAsJsonArray("speakers").size() == 0);

        // performItemClick needs a position, so the speaker is found by its model's name.
        int rossi = 0;
        while (!((com.model.SpeakerAndVisitorModel) list.getAdapter().getItem(rossi)).getName().equals("Maria Rossi")) rossi++;
        list.performItemClick(null, rossi, rossi);
        VBCard card = next(VBCard.class);
        shadowOf(Looper.getMainLooper()).idle();
        TableLayout sessions = card.findViewById(R.id.agenda_view);
        assertTrue(screenText(card).contains("Panel on hybrid events"));
        assertTrue(screenText(card).contains("Badge scanning workshop"));
        // The card's session table has one child for each session of this speaker, two here.
        assertEquals(2, sessions.getChildCount());

        // a session of the card opens with its state, its speakers and its day (a reminder is set for that day)
        sessions.getChildAt(1).performClick();
        // The session starts only once the main looper has run, so the test waits for it before
        // next reads the queue.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VBCard session = next(VBCard.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenText(session).contains("Maria Rossi"));
        // The first button on a session card sets a reminder through the same lead-time dialog as
        // the list.
        session.findViewById(R.id.first_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ten_minutes).performClick();
        // This session is expected one day after today, so the alert time must begin with
        // tomorrow's date.
        waitFor(() -> reminder("1001", "803") != null
                && reminder("1001", "803").get("alertTime").getAsString().startsWith(java.time.LocalDate.now().plusDays(1).toString()));
    }

    /**
     * Returns false when no speaker has the name, which keeps waitFor polling.
     */
    private static boolean speakerFollowed(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            com.model.SpeakerAndVisitorModel speaker = (com.model.SpeakerAndVisitorModel) list.getAdapter().getItem(i);
            if (speaker.getName().equals(name)) return "1".equals(speaker.getConnectStatus());
        }
        return false;
    }

    @Test
    public void aNoteOnASessionIsListedInNotes() {
        Agenda agenda = openAgenda("1001");
        // Opens the Keynote card; its second button then opens the note editor.
        row(page(agenda, "ALL DAYS"), "Keynote").findViewById(R.id.ll_main).performClick();
        VBCard card = next(VBCard.class);
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.second_button).performClick();
        SaveNotes notes = next(SaveNotes.class);
        ((EditText) notes.findViewById(R.id.note_text)).setText("Ask about the roadmap");
        notes.findViewById(R.id.save_note).performClick();
        // The note must reach the store and the editor must be cleared before the note is looked
        // for in the editor's list.
        waitFor(() -> api.store.getAsJsonArray("notes").size() == 1 && ((EditText) notes.findViewById(R.id.note_text)).length() == 0);
        waitFor(() -> screenText(notes).contains("Ask about the roadmap"));
        // The note is tied to the session by entityId, the Keynote's id.
        assertEquals("801", api.store.getAsJsonArray("notes").get(0).getAsJsonObject().get("entityId").getAsString());

        // NotesTab is started directly with an explicit intent, to check that the note shows there
        // with its session's title.
        NotesTab all = Robolectric.buildActivity(NotesTab.class, new Intent(RuntimeEnvironment.getApplication(), NotesTab.class)).setup().get();
        waitFor(() -> screenText(all).contains("Ask about the roadmap"));
        assertTrue(screenText(all).contains("Keynote"));
    }

    @Test
    public void aGuestTappingAReminderIsAskedToSignIn() {
        launch();
        // No user is saved before launch, so the app starts on Login, and guest login goes on to
        // the event list.
        next(com.activity.Fragment.Login.class).findViewById(R.id.guest_login).performClick();
        MainActivity eventList = next(MainActivity.class);
        android.support.v7.widget.RecyclerView events = eventList.findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getChildCount() == 2);
        events.getChildAt(0).findViewById(R.id.event_details).performClick();
        MainActivity main = next(MainActivity.class);
        tapMoreRow(main, 10);
        // The More tab greets the guest.
        assertTrue(screenText(main).contains("Welcome Guest!\n"));
        Agenda agenda = next(Agenda.class);
        row(page(agenda, "ALL DAYS"), "Badge scanning workshop").findViewById(R.id.agendaReminder).performClick();
        // A guest's tap opens the sign-in dialog instead of the lead-time choice, and no alert
        // time reaches the store.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(screenText(login.getWindow().getDecorView()).contains(agenda.getString(R.string.login_signup)));
        assertFalse(api.store.toString().contains("alertTime\":\"20"));
    }
}
