/*
 * Persists notifications in one SQLite table and rebuilds them as NotificationModel objects.
 * addNotification writes a model's seven values into COLUMNS by position, and getAllNotifications
 * reads them back by the same positions. deleteContact removes a row by its id. Each method opens
 * the database, runs its single operation and closes it again.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the pushed notifications (announcements, chats...) shown in the announcements tab
 */
public class NotificationDBHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notificationDBHandler.db";
    private static final String TABLE_NOTIFICATIONS = "notifications";
    /**
     * Order must match both the values array in addNotification and the cursor indices in
     * getAllNotifications; reordering one alone shifts data into the wrong fields.
     */
    private static final String[] COLUMNS = {"notificationId", "title", "message", "activity", "actionId", "status", "imageNotification"};

    public NotificationDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATIONS + "(notificationId TEXT PRIMARY KEY, title TEXT, message TEXT, activity TEXT,"
                + " actionId TEXT, status TEXT, imageNotification TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION runs this, which discards every stored notification before the
        // table is recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        onCreate(db);
    }

    public void addNotification(NotificationModel model) {
        String[] values = {model.getNotificationId(), model.getTitle(), model.getMessage(), model.getActivity(), model.getActionId(),
                model.getStatus(), model.getImageNotification()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        SQLiteDatabase db = getWritableDatabase();
        // notificationId is the primary key, so adding an existing id replaces that row instead of
        // failing.
        db.insertWithOnConflict(TABLE_NOTIFICATIONS, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public List<NotificationModel> getAllNotifications() {
        List<NotificationModel> notifications = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Sorted by rowid descending, so the most recently inserted rows come first; an empty
        // table yields an empty list.
        Cursor cursor = db.query(TABLE_NOTIFICATIONS, COLUMNS, null, null, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            notifications.add(new NotificationModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }
        cursor.close();
        db.close();
        return notifications;
    }

    public void deleteContact(NotificationModel model) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NOTIFICATIONS, "notificationId = ?", new String[]{model.getNotificationId()});
        db.close();
    }
}
