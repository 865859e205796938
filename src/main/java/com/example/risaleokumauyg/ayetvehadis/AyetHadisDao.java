/*
 * Loads the whole ayet table or the whole hadis table into a list. Each method gets the database
 * from the helper it is given, runs SELECT *, maps each row to an object by column name, and
 * closes the cursor.
 */
package com.example.risaleokumauyg.ayetvehadis;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AyetHadisDao {

    /**
     * getColumnIndex returns -1 for a column that is absent, and lint reports that; this
     * annotation silences the report for the method.
     */
    @SuppressLint("Range")
    public ArrayList<Ayet> tumayetler(VeritabaniAyetHadis vt){

        ArrayList<Ayet>ayetler = new ArrayList<>();

        SQLiteDatabase db = vt.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM ayet ",null);

        // moveToNext returns false right away on an empty table, so an empty list is returned.
        while(c.moveToNext()){

            Ayet a = new Ayet(c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("ayetmetin")),
                    c.getString(c.getColumnIndex("ayetkaynak")));

            ayetler.add(a);
        }
        // Only the cursor is closed here; the database stays with the helper.
        c.close();

        return ayetler;
    }


    @SuppressLint("Range")
    public ArrayList<Hadis> tumhadisler(VeritabaniAyetHadis vt){

        ArrayList<Hadis>hadisler = new ArrayList<>();

        SQLiteDatabase db = vt.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM hadis ",null);

        while(c.moveToNext()){

            Hadis h = new Hadis(c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("hadismetin")),
                    c.getString(c.getColumnIndex("hadiskaynak")));

            hadisler.add(h);
        }
        c.close();

        return hadisler;
    }

}
