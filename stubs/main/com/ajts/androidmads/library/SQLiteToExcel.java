// Stand-in for sqlite2xl (not served here): writes every table of an app database to an .xls sheet with Apache POI.
package com.ajts.androidmads.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SQLiteToExcel {

    public interface ExportListener {
        void onStart();

        void onCompleted(String filePath);

        void onError(Exception e);
    }

    private final Context context;
    private final String dataBaseName;
    private final String exportPath;

    public SQLiteToExcel(Context context, String dataBaseName, String exportPath) {
        this.context = context;
        this.dataBaseName = dataBaseName;
        this.exportPath = exportPath;
    }

    /**
     * Runs the whole export on the calling thread, so onStart and then onCompleted or onError are
     * called before this returns; sqlite2xl does the export on a worker thread instead.
     */
    public void exportAllTables(String fileName, ExportListener listener) {
        listener.onStart();
        File file = new File(exportPath, fileName);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(context.getDatabasePath(dataBaseName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (HSSFWorkbook workbook = new HSSFWorkbook()) {
            Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null);
            while (tables.moveToNext()) {
                Sheet sheet = workbook.createSheet(tables.getString(0));
                Cursor rows = database.rawQuery("SELECT * FROM " + tables.getString(0), null);
                Row header = sheet.createRow(0);
                for (int c = 0; c < rows.getColumnCount(); c++) {
                    header.createCell(c).setCellValue(rows.getColumnName(c));
                }
                while (rows.moveToNext()) {
                    Row row = sheet.createRow(rows.getPosition() + 1);
                    for (int c = 0; c < rows.getColumnCount(); c++) {
                        row.createCell(c).setCellValue(rows.getString(c));
                    }
                }
                rows.close();
            }
            tables.close();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
            listener.onCompleted(file.getPath());
        } catch (Exception e) {
            listener.onError(e);
        } finally {
            database.close();
        }
    }
}
