/*
 * Opens the wallpaper database for a single SQL statement per call. Each execSql call creates a
 * helper, gets a writable database and closes the helper in finally. The first open runs onCreate,
 * which creates the table.
 */
package com.nd.hilauncherdev.myphone.mytheme.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The wallpaper database: table Wallpaper holds the url of each wallpaper.
 */
public final class WallpaperDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "wallpaper.db";
    private static final int DB_VERSION = 1;

    /**
     * Private, so execSql is the only way to get a helper.
     */
    private WallpaperDbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists Wallpaper (_id integer primary key autoincrement, url text)");
    }

    /**
     * There are no upgrade steps, so raising DB_VERSION would keep the existing table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void execSql(Context context, String sql) {
        WallpaperDbHelper helper = new WallpaperDbHelper(context);
        try {
            // execSQL runs exactly one statement and returns no rows.
            helper.getWritableDatabase().execSQL(sql);
        } finally {
            helper.close();
        }
    }
}
