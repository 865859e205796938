/*
 * Reads dictionary entries from the tevakku table of the database opened by Vertabanilugat and
 * turns each row into a Lugat. It returns either all rows or only those whose lowercased word
 * equals a search term, building a fresh list and closing the cursor before returning.
 */
package com.example.risaleokumauyg.lugat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LugatDao {



    public ArrayList<Lugat> tumlugat(Vertabanilugat vt) {
        ArrayList<Lugat> lugatlar = new ArrayList<>();
        SQLiteDatabase db = vt.getWritableDatabase();
        // With no WHERE or ORDER BY, every row comes back in the order SQLite yields, and an empty
        // table gives an empty list.
        Cursor c = db.rawQuery("SELECT * FROM tevakku ",null);
        while (c.moveToNext()){

            Lugat lugat = new Lugat(c.getInt(c.getColumnIndex("id")),
                    c.getInt(c.getColumnIndex("id")),//sıra diye bir veri diğerlerinde yok. biz id yi aynı zamanda sıra nosu gibi kullanıyoruz.
                    c.getString(c.getColumnIndex("word_search")),
                    c.getString(c.getColumnIndex("word")),
                    c.getString(c.getColumnIndex("meanings_weak")) );
            lugatlar.add(lugat);
        }
        c.close();
        return  lugatlar;
    }

    public ArrayList<Lugat> tumlugatArama(Vertabanilugat vt, String aramaKelimesi) {
        ArrayList<Lugat> lugatlar = new ArrayList<>();
        SQLiteDatabase db = vt.getWritableDatabase();
        // Only LOWER(word) is folded, not the argument, so a match needs lowercase input;
        // String.valueOf turns a null term into the text null.
        Cursor c = db.rawQuery("SELECT * FROM tevakku WHERE LOWER (word) = ?",new String[]{String.valueOf(aramaKelimesi)});
        while (c.moveToNext()){
            Lugat lugat = new Lugat(c.getInt(c.getColumnIndex("id")),
                    c.getInt(c.getColumnIndex("id")),//sıra diye bir veri diğerlerinde yok. biz id yi aynı zamanda sıra nosu gibi kullanıyoruz.
                    c.getString(c.getColumnIndex("word_search")),
                    c.getString(c.getColumnIndex("word")),
                    c.getString(c.getColumnIndex("meanings_weak")) );
            lugatlar.add(lugat);
        }
        c.close();
        return  lugatlar;
    }
}
