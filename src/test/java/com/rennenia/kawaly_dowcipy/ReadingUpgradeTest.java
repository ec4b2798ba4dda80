/*
 * Robolectric test that stages an older install and then starts the play screen. It checks that
 * the jokes file is replaced from the assets while read and favourite marks carry over. It also
 * checks that a later start at the current version leaves the file as it is. The query helper
 * opens and closes the jokes file for each statement.
 */
package com.rennenia.kawaly_dowcipy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.rennenia.kawaly_dowcipy.categories.TabCategoryElements;
import com.rennenia.kawaly_dowcipy.database.JokesDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The jokes database upgrade, started as the app starts it: MainActivity → play. */
@RunWith(RobolectricTestRunner.class)
public class ReadingUpgradeTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final String jokes = app.getDatabasePath("jokes_db_pl").getPath();

    /**
     * UPDATE statements also go through here: stepping the cursor in the loop runs them, and since
     * they yield no rows they return an empty string. Row values are joined with commas, so ids 2
     * and 5 give 2,5.
     */
    private String query(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(jokes, null, SQLiteDatabase.OPEN_READWRITE);
        Cursor cursor = db.rawQuery(sql, null);
        StringBuilder result = new StringBuilder();
        while (cursor.moveToNext()) {
            result.append(result.length() > 0 ? "," : "").append(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return result.toString();
    }

    private void play() {
        Screens.follow(Screens.startMain(), R.id.play_button, TabCategoryElements.class);
    }

    @Test
    public void olderDatabaseIsReplacedKeepingReadAndFavouriteMarks() throws Exception {
        // An older install: the one-time reset done, the helper's file at version 17, and a
        // jokes file with marks and an outdated text.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("was_update_1", true).commit();
        // The databases directory may not exist yet in a fresh test app, and the asset copy needs
        // it.
        new File(jokes).getParentFile().mkdirs();
        new JokesDatabaseHelper(app, "database", null, 1).copyDatabaseFromAssets();
        query("UPDATE DATA SET is_read=1 WHERE _id IN (2,5)");
        query("UPDATE DATA SET is_favourite=1 WHERE _id IN (5,6)");
        // Changing joke 1's text makes the file outdated, so finding the asset text there later
        // shows the file was replaced.
        query("UPDATE PARTS SET value='old' WHERE _id=1");
        SQLiteDatabase helper = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("database"), null);
        helper.setVersion(17);
        helper.close();

        play();
        assertEquals("2,5", query("SELECT _id FROM DATA WHERE is_read=1"));
        assertEquals("5,6", query("SELECT _id FROM DATA WHERE is_favourite=1"));
        assertEquals("Dlaczego kot siedzi przy komputerze? Bo pilnuje myszki.",
                query("SELECT value FROM PARTS WHERE _id=1"));

        // At the current version a later start leaves the jokes file alone.
        query("UPDATE PARTS SET value='kept' WHERE _id=1");
        play();
        // The edited text survives, so the second start copied nothing.
        assertEquals("kept", query("SELECT value FROM PARTS WHERE _id=1"));
    }
}
