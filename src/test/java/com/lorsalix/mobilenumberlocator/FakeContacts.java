/*
 * Models contacts as two tables, contacts and phones, linked by contact_id, plus a data view that
 * joins them so each phone row carries its contact's display name. install() registers the class
 * under the contacts authority, and onCreate then builds the schema in the inherited in-memory
 * database. add() reaches insert() through the ContentResolver and writes one contact row and one
 * phone row. query() picks a table or view from the URI path.
 */
package com.lorsalix.mobilenumberlocator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import org.robolectric.Robolectric;

/**
 * The phone's contacts for the tests: add() puts a contact with one number in; queried as the
 * contacts provider answers the contact list, phone numbers (with their names), and a phone lookup.
 */
public class FakeContacts extends SqlProvider {

    public static void install() {
        // From here on, every contacts URI in the test resolves to this class.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
    }

    public static void add(Context context, String name, String number) {
        ContentValues v = new ContentValues();
        v.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        v.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, v);
    }

    @Override
    public boolean onCreate() {
        super.onCreate();
        // has_phone_number is text, and insert always stores "1" in it.
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number TEXT)");
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
        // data1 is the column that phone-number queries read, so the view puts it next to
        // display_name.
        db.execSQL("CREATE VIEW data AS SELECT contact_id, data1, display_name FROM phones JOIN contacts ON contact_id = _id");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", values.getAsString(ContactsContract.Contacts.DISPLAY_NAME));
        contact.put("has_phone_number", "1");
        // The generated _id becomes the phone row's contact_id, and the view and the phone lookup
        // both join on it.
        long id = db.insert("contacts", null, contact);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", id);
        phone.put("data1", values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
        db.insert("phones", null, phone);
        // The returned URI carries the contact's id, not the phone row's.
        return android.content.ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        // The last path segment is the number, and it has to equal data1 exactly, so the same
        // number written another way finds nothing. This branch ignores projection, selection and
        // sort order.
        if (path.startsWith("/phone_lookup/")) {
            return db.rawQuery("SELECT display_name, _id FROM contacts JOIN phones ON contact_id = _id WHERE data1 = ?",
                    new String[]{uri.getLastPathSegment()});
        }
        // Paths under /data/phones read the joined view. Any other path falls through to the
        // contacts table.
        if (path.startsWith("/data/phones")) {
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }
        return db.query("contacts", projection, selection, args, null, null, sortOrder);
    }
}
