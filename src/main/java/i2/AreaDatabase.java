/*
 * One shared helper for a SQLCipher database that ships in the app's assets. createDatabase copies
 * the asset file byte by byte to the app's database path if no file is there yet, so it must run
 * before the database is opened. onCreate and onUpgrade do nothing because the tables come with
 * the copied file.
 */
package i2;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The area-codes database (table area: name, phonecode, countrylocale), copied from the assets
 * into databases/ the first time; opened with the key the caller gives.
 */
public class AreaDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "areadatabase";
    /**
     * A single helper per process, created on first use inside the synchronized getInstance.
     */
    private static AreaDatabase instance;
    private final Context context;

    private AreaDatabase(Context context) {
        super(context, DATABASE_NAME, 1);
        this.context = context;
    }

    public static synchronized AreaDatabase getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the long-lived singleton does not hold on to a
            // screen.
            instance = new AreaDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void createDatabase(String key) throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        // Once the file exists it is never copied again, even if the asset changes.
        if (file.exists()) {
            return;
        }
        // Creates the databases folder, which may not exist before the app's first database open.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the asset, which ends the loop. Data is copied in
            // chunks of up to 4096 bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the tables come with the copied asset
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
