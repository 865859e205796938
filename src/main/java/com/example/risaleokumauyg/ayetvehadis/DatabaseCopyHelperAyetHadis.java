package com.example.risaleokumauyg.ayetvehadis;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the prebuilt ayethadisdata1.db from assets into the app's databases folder on first
 * use. onCreate and onUpgrade are empty because the schema comes with the copied file.
 */
public class DatabaseCopyHelperAyetHadis extends SQLiteOpenHelper {


    //The Android's default system path of your application database.
    String DB_PATH = null;

    private String DB_NAME;


    private SQLiteDatabase myDataBase;

    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public DatabaseCopyHelperAyetHadis(Context context) {
        this(context, "ayethadisdata1.db");
    }

    /**
     * Copies another prebuilt database of the same kind, named dbName.
     */
    protected DatabaseCopyHelperAyetHadis(Context context, String dbName) {

        // The version is fixed at 1. With onUpgrade empty, raising it would not copy the file
        // again.
        super(context, dbName, null, 1);
        this.DB_NAME = dbName;
        this.myContext = context;
        // This path must match where SQLiteOpenHelper keeps DB_NAME, so that the copy overwrites
        // the same file the helper opens: the context's database folder.
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            // A failed copy is rethrown as an Error, not an IOException, so callers catching
            // IOException will not see it.
            try {

                copyDataBase();

            } catch (IOException e) {

                throw new Error("Error copying database");

            }
        }

    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            // Any file that opens as SQLite counts as present. Its contents are not checked, so a
            // changed asset is not copied over an existing file.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            //database does't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read signals the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // This read-only handle is kept in myDataBase so that close() can release it.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

    }

    @Override
    public synchronized void close() {

        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps rollback-journal mode, so all data stays in the single .db file that this class
        // checks and copies.
        db.disableWriteAheadLogging();
    }

}
