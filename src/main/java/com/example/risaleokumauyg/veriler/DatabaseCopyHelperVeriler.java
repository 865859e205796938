package com.example.risaleokumauyg.veriler;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies dersler4.db from assets into the app's database folder on first run. VertabanilVeriler
 * opens the same file name.
 */
public class DatabaseCopyHelperVeriler  extends SQLiteOpenHelper {

    private static String DB_NAME = "dersler4.db";
    private SQLiteDatabase myDataBase;
    private final Context myContext;

    String DB_PATH = null;
    /**
     * Database version.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to access to the
     * application assets and resources.
     *
     * @param context
     */
    public DatabaseCopyHelperVeriler(Context context) {

        super(context, DB_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // This must be the folder where getReadableDatabase creates DB_NAME, because the copy
        // overwrites that file: the context's database folder.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";

    }

    /**
     * Creates an empty database on the system and re-writes it with your own database.
     */
    public void createDataBase() throws IOException {

        // Any file that opens read-only counts as present, so the asset is never copied again.
        // Newer asset data only arrives after the file is removed.
        boolean dbExist = checkDataBase();
        if (dbExist) {
            //do nothing - database already exist
        } else {

            //By calling this method and empty database will be created into the default system path
            //of your application so we are gonna be able to overwrite that database with our database.
            this.getReadableDatabase();

            // The copy comes after getReadableDatabase, which creates the databases folder.
            // FileOutputStream does not create missing folders.
            try {
                copyDataBase();
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, which catch (Exception) blocks do not
                // catch.
                throw new Error("Error copying database");
            }

        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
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
     * This is done by transferring ByteStream.
     */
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
        // read returns -1 at the end of the stream. Each pass moves up to 1024 bytes.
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
        // This is a read-only connection kept apart from the helper's own; close() shuts both.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {

        if (myDataBase != null) {
            myDataBase.close();
        }

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper itself creates the file. Toast needs a thread with a Looper.
        Toast.makeText(myContext,"Yeni veritabanımız",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Keeps rollback-journal mode, so no -wal file sits beside the copied database and all
        // data stays in the one file.
        db.disableWriteAheadLogging();

    }
}
