/*
 * Keeps exported connections in one SQLite table, MyConnections, whose eleven TEXT columns are
 * listed in COLUMNS. addConnections inserts one row per model, and getAllContacts reads every row
 * back into models. Each call opens and closes its own database handle. The COLUMNS order ties
 * together table creation, the insert values and the cursor indexes.
 */
package com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.model.ExportConntectionModel;

import java.util.ArrayList;
import java.util.List;

/*
 * -- the connections and their notes, kept in a table that MyConnectionNotes exports to Excel
 */
public class ConnectionListDBHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "connectionListDBHandler.db";
    private static final String TABLE_CONNECTIONS = "MyConnections";
    /**
     * getAllContacts reads these by position 0 to 10, and addConnections pairs them with its
     * values array by index, so adding or reordering a column needs matching edits in both places.
     */
    private static final String[] COLUMNS = {"id", "name", "email", "phone", "title", "company", "designation", "cityName", "countryName", "note", "source"};

    public ConnectionListDBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder create = new StringBuilder("CREATE TABLE " + TABLE_CONNECTIONS + "(");
        for (int i = 0; i < COLUMNS.length; i++) {
            // This builds "CREATE TABLE MyConnections(id TEXT,name TEXT,...)" with no key or
            // unique constraint, so the same id can be stored more than once.
            create.append(i == 0 ? "" : ",").append(COLUMNS[i]).append(" TEXT");
        }
        db.execSQL(create.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored connection and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONNECTIONS);
        onCreate(db);
    }

    public void addConnections(ExportConntectionModel model) {
        // These values must stay in the same order as COLUMNS; a getter returning null is stored
        // as NULL.
        String[] values = {model.getId(), model.getName(), model.getEmail(), model.getPhone(), model.getTitle(), model.getCompany(),
                model.getDesignation(), model.getCityName(), model.getCountryName(), model.getNote(), model.getSource()};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        SQLiteDatabase db = getWritableDatabase();
        // insert returns -1 on failure, and that result is not checked.
        db.insert(TABLE_CONNECTIONS, null, row);
        db.close();
    }

    public List<ExportConntectionModel> getAllContacts() {
        List<ExportConntectionModel> contacts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // The query has no filter or ORDER BY, so it returns every row with its columns in COLUMNS
        // order.
        Cursor cursor = db.query(TABLE_CONNECTIONS, COLUMNS, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ExportConntectionModel model = new ExportConntectionModel();
            // The indexes 0 to 10 follow the COLUMNS order requested in the query.
            model.setId(cursor.getString(0));
            model.setName(cursor.getString(1));
            model.setEmail(cursor.getString(2));
            model.setPhone(cursor.getString(3));
            model.setTitle(cursor.getString(4));
            model.setCompany(cursor.getString(5));
            model.setDesignation(cursor.getString(6));
            model.setCityName(cursor.getString(7));
            model.setCountryName(cursor.getString(8));
            model.setNote(cursor.getString(9));
            model.setSource(cursor.getString(10));
            contacts.add(model);
        }
        cursor.close();
        db.close();
        return contacts;
    }
}
