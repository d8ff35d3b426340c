/*
 * Checks under Robolectric that two database handlers keep what they are given. Connections
 * written through one ConnectionListDBHandler are read back through a fresh one. Notifications are
 * expected back with the latest first, and they can be deleted one at a time.
 */
package com.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.model.ExportConntectionModel;
import com.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHandlersTest {

    /**
     * Robolectric's application context, passed to every handler; the database file deleted by
     * name in the first test belongs to it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void connectionsAreStoredAndReadBack() {
        ExportConntectionModel bob = new ExportConntectionModel();
        bob.setId("1002");
        bob.setName("Bob");
        bob.setNote("met at booth");
        // A separate handler instance does the write, so the read below proves the row reached
        // storage and did not just stay in one object.
        new ConnectionListDBHandler(context).addConnections(bob);

        List<ExportConntectionModel> all = new ConnectionListDBHandler(context).getAllContacts();
        assertEquals(1, all.size());
        assertEquals("Bob", all.get(0).getName());
        assertEquals("met at booth", all.get(0).getNote());

        // Once the file is deleted, a new handler must find zero rows, which shows that the
        // contacts live in that one database file.
        context.deleteDatabase("connectionListDBHandler.db");
        assertEquals(0, new ConnectionListDBHandler(context).getAllContacts().size());
    }

    @Test
    public void notificationsAreStoredAndDeleted() {
        NotificationDBHandler handler = new NotificationDBHandler(context);
        handler.addNotification(new NotificationModel("1", "Welcome", "Doors open at 9", "announcement", "1", "0", ""));
        handler.addNotification(new NotificationModel("2", "Lunch", "Lunch at 1", "announcement", "2", "0", ""));

        List<NotificationModel> all = handler.getAllNotifications();
        // The entry added second is expected at index 0, so the list reads latest first; deleting
        // it must leave only Welcome.
        assertEquals("Lunch", all.get(0).getTitle());
        handler.deleteContact(all.get(0));
        all = handler.getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("Welcome", all.get(0).getTitle());
    }
}
