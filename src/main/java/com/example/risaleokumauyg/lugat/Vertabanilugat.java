/*
 * Opens or creates lugat1.db at version 1 and defines the tevakku table that LugatDao reads.
 */
package com.example.risaleokumauyg.lugat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Vertabanilugat extends SQLiteOpenHelper {

    public Vertabanilugat(Context context) {
        super(context, "lugat1.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps an existing tevakku table and its rows; meanings_strong and both
        // description columns are created but LugatDao never reads them.
        String createTableLugat="CREATE TABLE IF NOT EXISTS \"tevakku\" (\n        \"id\"\tINTEGER,\n        \"word_search\"\tTEXT,\n        \"word\"\tTEXT,\n        \"meanings_strong\"\tTEXT,\n        \"meanings_weak\"\tTEXT,\n        \"description\"\tTEXT,\n        \"description_search\"\tTEXT,\n        PRIMARY KEY(\"id\")\n        );";

        db.execSQL(createTableLugat);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first discards every entry before onCreate rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS "+"tevakku");
        onCreate(db);
    }
}
