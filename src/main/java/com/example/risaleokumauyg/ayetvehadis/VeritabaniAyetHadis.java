/*
 * Opens the database file "ayethadisdata1.db" at version 1 and creates its ayet and hadis tables
 * when the helper's onCreate runs. Both tables use id as the integer primary key.
 */
package com.example.risaleokumauyg.ayetvehadis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class VeritabaniAyetHadis extends SQLiteOpenHelper {

    public VeritabaniAyetHadis(@Nullable Context context) {
        super(context, "ayethadisdata1.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // IF NOT EXISTS makes this statement harmless when the file already contains the table.
        String ayet = "CREATE TABLE IF NOT EXISTS \"ayet\" (\n" +
                "\t\"id\"\tINTEGER,\n" +
                "\t\"ayetmetin\"\tTEXT,\n" +
                "\t\"ayetkaynak\"\tTEXT,\n" +
                "\tPRIMARY KEY(\"id\")\n" +
                ");";
        db.execSQL(ayet);

        // hadiskaynak has NUMERIC affinity, so a source that reads as a number is stored as a
        // number; the DAO still reads it back with getString.
        String hadis ="CREATE TABLE IF NOT EXISTS \"hadis\" (\n" +
                "\t\"id\"\tINTEGER,\n" +
                "\t\"hadismetin\"\tTEXT,\n" +
                "\t\"hadiskaynak\"\tNUMERIC,\n" +
                "\tPRIMARY KEY(\"id\")\n" +
                ");";
        db.execSQL(hadis);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // An upgrade drops both tables with all their rows and then recreates them empty. It runs
        // only when the version passed to the constructor is raised above 1.
        db.execSQL("DROP TABLE IF EXISTS ayet" );

        db.execSQL("DROP TABLE IF EXISTS hadis" );

        onCreate(db);

    }
}
