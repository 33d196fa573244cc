/*
 * Creates the local SQLite database cache_db.db holding five history tables: video, novel,
 * cartoon, photo and live. Each table is keyed by a text id and stores only text columns. onCreate
 * builds the current schema for fresh installs. onUpgrade adds the one column that databases
 * created at version 1 lack.
 */
package com.md.obj.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(@Nullable Context context) {
        // Version 2 is compared against the stored version to decide between onCreate and
        // onUpgrade. A null factory uses the default cursor.
        this(context, "cache_db.db", null, 2);
    }

    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets each statement run without error when its table is already present.
        String video = "create table if not exists view_history ( " +
                "video_id text primary key , " +
                "title text , " +
                "view_time text , " +
                "public_time text , " +
                "view_num text , " +
                "pic text );";

        String novel = "create table if not exists novel_history ( " +
                "novel_id text primary key , " +
                "title text , " +
                "view_num text , " +
                "pic text , " +
                "describe text );";

        String cartoon = "create table if not exists cartoon_history ( " +
                "cartoon_id text primary key , " +
                "title text , " +
                "label text , " +
                "cartoon_num text , " +
                "describe text , " +
                "chapter_id text , " +
                "chapter_title text , " +
                "pic text );";

        String photo = "create table if not exists photo_history ( " +
                "photo_id text primary key , " +
                "describe text , " +
                "pic text );";

        String live = "create table if not exists live_history ( " +
                "live_id text primary key , " +
                "name text , " +
                "header text , " +
                "pic text );";

        db.execSQL(video);
        db.execSQL(novel);
        db.execSQL(cartoon);
        db.execSQL(photo);
        db.execSQL(live);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when oldVersion is 1. Such databases get pic added to novel_history, which a
        // fresh install already receives from onCreate.
        if (oldVersion + 1 == 2) {
            String up = "ALTER TABLE novel_history ADD COLUMN pic text ;";
            db.execSQL(up);
        }
    }
}
