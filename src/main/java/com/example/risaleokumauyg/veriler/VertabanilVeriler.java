/*
 * Opens dersler4.db at version 1, the same file name DatabaseCopyHelperVeriler fills from assets,
 * and creates or rebuilds the dersler table that VerilerDao reads.
 */
package com.example.risaleokumauyg.veriler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class VertabanilVeriler extends SQLiteOpenHelper {


    public VertabanilVeriler(Context context) {
        super(context, "dersler4.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves a dersler table already in the file, such as a copied one,
        // untouched along with its rows.
        String createTableDersler="CREATE TABLE IF NOT EXISTS \"dersler\" (\n" +
                "\t\"id\"\tINTEGER,\n" +
                "\t\"ders_ad\"\tTEXT,\n" +
                "\t\"bildirim_resim\"\tTEXT,\n" +
                "\t\"bildirim_bilgi\"\tTEXT,\n" +
                "\t\"ders_suresi\"\tTEXT,\n" +
                "\tPRIMARY KEY(\"id\")\n" +
                ");";
        db.execSQL(createTableDersler);
        Log.d("*******Mesaj","Veritabanı oluşturuldu");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only once the version passed to super rises above the stored one; the drop discards
        // every lesson, so the plain CREATE below cannot meet an existing table.
        db.execSQL("DROP TABLE IF EXISTS "+"dersler");
        Log.d("*******Mesaj","Veritabanı güncellendi  "+oldVersion+"   "+newVersion);
        db.execSQL("CREATE TABLE \"dersler\" (\n" +
                "\t\"id\"\tINTEGER,\n" +
                "\t\"ders_ad\"\tTEXT,\n" +
                "\t\"bildirim_resim\"\tTEXT,\n" +
                "\t\"bildirim_bilgi\"\tTEXT,\n" +
                "\t\"ders_suresi\"\tTEXT,\n" +
                "\tPRIMARY KEY(\"id\")\n" +
                ");");
    }
}
