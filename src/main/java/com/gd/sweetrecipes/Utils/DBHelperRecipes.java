/*
 * Gives read-only access to a recipe database packaged in the assets. createDataBase copies it
 * once into the app's database directory, and openDataBase opens that copy read-only.
 * getRecipeDetail reads one row by id, and close releases the handle.
 */
package com.gd.sweetrecipes.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

// The app's prepopulated recipe database, shipped in its assets
public class DBHelperRecipes {

    private static final String DB_NAME = "recipes.db";
    private final Context context;
    private SQLiteDatabase db;

    public DBHelperRecipes(Context context) {
        this.context = context;
    }

    // Copies the database from the assets on the first run, whole or not at all
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file means the copy was made before, so it is never overwritten.
        if (file.exists()) {
            return;
        }
        // The database directory may not exist yet on a first run.
        file.getParentFile().mkdirs();
        // The real name appears only through the rename, after the whole stream has been written.
        File copy = new File(file.getPath() + ".tmp");
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int length; (length = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, length);
            }
        }
        copy.renameTo(file);
    }

    public void openDataBase() {
        db = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    // The recipe's row, its columns in order
    public ArrayList<Object> getRecipeDetail(String id) {
        ArrayList<Object> row = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM recipes WHERE id = ?", new String[]{id})) {
            // An unknown id gives an empty list. Only the first matching row is read, with each
            // column as a string.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(cursor.getString(i));
                }
            }
        }
        return row;
    }

    public void close() {
        // Skips the close when openDataBase never ran.
        if (db != null) {
            db.close();
        }
    }
}
