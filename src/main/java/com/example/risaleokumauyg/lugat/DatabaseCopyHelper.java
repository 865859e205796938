package com.example.risaleokumauyg.lugat;

import android.content.Context;

import com.example.risaleokumauyg.ayetvehadis.DatabaseCopyHelperAyetHadis;

/**
 * Installs the prebuilt lugat1.db, which Vertabanilugat opens, from assets on first use, in the
 * same way as DatabaseCopyHelperAyetHadis.
 */
public class DatabaseCopyHelper extends DatabaseCopyHelperAyetHadis {

    public DatabaseCopyHelper(Context context) {
        super(context, "lugat1.db");
    }
}
