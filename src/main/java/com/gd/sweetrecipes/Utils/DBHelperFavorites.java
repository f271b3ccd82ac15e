/*
 * Keeps favourite recipes in one SQLite table of text columns. It can tell whether an id is saved,
 * add a row, or delete rows by id. The three data methods use the handle that openDataBase stores
 * in db, so openDataBase must run first.
 */
package com.gd.sweetrecipes.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

// The user's favourite recipes, in the app's own database
public class DBHelperFavorites extends SQLiteOpenHelper {

    private static final String TABLE = "favorites";
    private static final String[] COLUMNS = {"id", "category", "name", "prep_time", "cook_time", "serves", "ingredients", "directions", "image"};
    private SQLiteDatabase db;

    public DBHelperFavorites(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds CREATE TABLE favorites (id TEXT, category TEXT, …, image TEXT). The table has no
        // key or unique constraint, so one id can be stored twice.
        db.execSQL("CREATE TABLE " + TABLE + " (" + TextUtils.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Creates the empty database on the first run
    public void createDataBase() {
        getWritableDatabase();
    }

    public void openDataBase() {
        db = getWritableDatabase();
    }

    public boolean isDataAvailable(String id) {
        // Counts rows, so any number of copies of the id gives true.
        return DatabaseUtils.queryNumEntries(db, TABLE, "id = ?", new String[]{id}) > 0;
    }

    public boolean addRecipeToFavorites(String id, String category, String name, String prepTime, String cookTime,
                                        String serves, String ingredients, String directions, String image) {
        String[] values = {id, category, name, prepTime, cookTime, serves, ingredients, directions, image};
        ContentValues row = new ContentValues();
        for (int i = 0; i < COLUMNS.length; i++) {
            // Arguments are paired with column names by index, so their order must match COLUMNS.
            row.put(COLUMNS[i], values[i]);
        }
        // insert returns -1 when SQLite rejects the row.
        return db.insert(TABLE, null, row) != -1;
    }

    public boolean deleteRecipeFromFavorites(String id) {
        // Removes every row with this id and returns false when none matched.
        return db.delete(TABLE, "id = ?", new String[]{id}) > 0;
    }
}
