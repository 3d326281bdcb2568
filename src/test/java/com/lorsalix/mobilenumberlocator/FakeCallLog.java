/*
 * Keeps the call history in one SQLite table whose columns carry the CallLog.Calls names that
 * add() writes. onCreate has to have run before add() or query(), because the inherited database
 * and the table are made there. Every insert and query goes to this one table, whatever the URI.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/** The phone's call log for the tests: rows put in by add(), queried as the provider would. */
public class FakeCallLog extends SqlProvider {

    @Override
    public boolean onCreate() {
        // The parent creates the in-memory database that db refers to, so it must run before the
        // table is created.
        super.onCreate();
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        return true;
    }

    /**
     * Goes through the context's ContentResolver, so the row reaches whichever provider answers
     * the call-log URI.
     */
    public static void add(android.content.Context context, String name, String number, int type, long date, long seconds) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DATE, date);
        v.put(CallLog.Calls.DURATION, seconds);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, and projection, selection, arguments and sort order go straight to
        // SQLite.
        return db.query("calls", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns the new row id, or -1 if the insert fails, and that id is appended to
        // the caller's URI.
        return android.content.ContentUris.withAppendedId(uri, db.insert("calls", null, values));
    }
}
