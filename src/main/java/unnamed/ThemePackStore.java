/*
 * Keeps rows of a pack name and its text and hint colours in a table inside a private SQLite file,
 * opened through the application instance. open must come first, because every other method uses
 * the database it sets. open also creates the table if it is missing, and close ends the
 * connection.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seltetra.theme_keyboard.pink_leopard_keyboard.mApp;

/**
 * SQLite store of the theme pack that the cross-promotion saved, with its colours.
 */
public class ThemePackStore {

    private static final String TABLE = "theme_pack";
    private SQLiteDatabase database;

    public void open() {
        database = mApp.getInstance().openOrCreateDatabase("theme_pack.db", Context.MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (pack_name TEXT, text_color TEXT, hint_color TEXT)");
    }

    public void close() {
        database.close();
    }

    public void reset() {
        database.delete(TABLE, null, null);
    }

    public void saveTheme(String packName, String textColor, String hintColor) {
        ContentValues values = new ContentValues();
        values.put("pack_name", packName);
        values.put("text_color", textColor);
        values.put("hint_color", hintColor);
        // Rows are always appended, never replaced, so calling reset before saveTheme is what
        // keeps the table to a single row.
        database.insert(TABLE, null, values);
    }

    /** The saved pack's name, or null when none is saved. */
    public String getPackName() {
        Cursor cursor = database.query(TABLE, new String[]{"pack_name"}, null, null, null, null, null);
        try {
            // When several rows exist, the name is read from whichever row the query returns
            // first.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
