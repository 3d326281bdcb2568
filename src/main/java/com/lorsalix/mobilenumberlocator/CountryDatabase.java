/*
 * Makes sure a prebuilt SQLite file from the app assets is in the app's databases directory. The
 * constructor creates a DbHelper, whose constructor fills the static databaseDir. prepareDatabase
 * then looks for the file there and, when it is absent, lets the helper create an empty database
 * before overwriting it with the asset copy.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CountryDatabase {

    String defaultDbPath = "/data/data/com.lorsalix.mobilenumberlocator/databases/";
    static String databaseName = "mobileNumberfinderdatabase";
    /**
     * Static and empty until a DbHelper is built; the CountryDatabase constructor builds one
     * first, so its methods see the full path.
     */
    private static String databaseDir = "";
    Context context;
    private DbHelper dbHelper;

    CountryDatabase(Context context) {
        this.context = context;
        dbHelper = new DbHelper(context);
    }

    /**
     * Streams the asset named databaseName over the file in databaseDir in 1024-byte chunks; any
     * failure is rethrown as an Error, which catch blocks for Exception don't intercept.
     */
    private void copyDatabaseFromAssets() throws IOException {
        try {
            InputStream myInput = context.getAssets().open(databaseName);
            OutputStream myOutput = new FileOutputStream(databaseDir + databaseName);
            byte[] buffer = new byte[1024];
            int intLenght;
            while ((intLenght = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, intLenght);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
        } catch (FileNotFoundException e) {
            throw new Error("file not found --  " + e.getMessage());
        } catch (IOException e) {
            throw new Error("io exception "+e.getMessage());
        } catch (Exception e) {
            throw new Error(" exception "+e.getMessage());
        }

    }

    public boolean databaseExists() {
        File dbFile = new File(databaseDir + databaseName);
        return dbFile.exists()  ;
    }

    public void prepareDatabase() {
        if (!databaseExists()) {
            // Opening and closing a writable database first makes SQLiteOpenHelper create the
            // databases directory and file, so the FileOutputStream has somewhere to write.
            dbHelper.getWritableDatabase();
            dbHelper.close();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        Context context = null;  //context from calling avtivity/service

        private static final int DATABASE_VERSION =2;

        public DbHelper(Context context) {
            super(context,databaseName, null, DATABASE_VERSION);
            databaseDir = context.getApplicationInfo().dataDir + "/databases/";
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // unused
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion) {
            // Logs the version change and calls onCreate, which is empty, so nothing in the file
            // is touched.
            Log.w("DBHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            onCreate(db);
        }
    }
}
