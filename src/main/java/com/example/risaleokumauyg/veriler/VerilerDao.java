/*
 * Loads every row of the dersler table from the database opened by VertabanilVeriler into a list
 * of Veriler. Both methods run the same query and mapping, so they return equal lists.
 */
package com.example.risaleokumauyg.veriler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class VerilerDao {

    public ArrayList<Veriler> tumverilerim(VertabanilVeriler vt) {
        ArrayList<Veriler> dersler = new ArrayList<>();
        SQLiteDatabase db = vt.getWritableDatabase();
        // With no WHERE or ORDER BY, every lesson comes back in SQLite's own order, and an empty
        // table yields an empty list.
        Cursor c = db.rawQuery("SELECT * FROM dersler ",null);
        while (c.moveToNext()){

            // Column names must match the schema in VertabanilVeriler; getColumnIndex gives -1 for
            // a missing name, and the get call then fails.
            Veriler ders = new Veriler(c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("ders_ad")),
                    c.getString(c.getColumnIndex("bildirim_resim")),
                    c.getString(c.getColumnIndex("bildirim_bilgi")),
                    c.getString(c.getColumnIndex("ders_suresi")) );
            dersler.add(ders);
        }
        c.close();

        return  dersler;
    }
    public ArrayList<Veriler> tumlugat(VertabanilVeriler vt) {
        ArrayList<Veriler> dersler = new ArrayList<>();
        SQLiteDatabase db = vt.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM dersler ",null);
        while (c.moveToNext()){

            Veriler ders = new Veriler(c.getInt(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("ders_ad")),
                    c.getString(c.getColumnIndex("bildirim_resim")),
                    c.getString(c.getColumnIndex("bildirim_bilgi")),
                    c.getString(c.getColumnIndex("ders_suresi")) );
            dersler.add(ders);
        }
        c.close();

        return  dersler;
    }
}
