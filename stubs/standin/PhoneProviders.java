// Stand-in for Android's contacts, call-log, SMS and media content providers, which Robolectric
// lacks: an in-memory SQLite database behind the platform URIs and column names the app uses.
package standin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.provider.Telephony;

import org.robolectric.Robolectric;

/**
 * One instance per authority (see {@link #register()}). Selection, selection arguments and sort
 * order go to SQLite as given; a {@code limit} query parameter becomes the query's LIMIT.
 */
public class PhoneProviders extends ContentProvider {
    /** authority, path, table, implied column, its value. Each path also serves path/#. */
    static final String[][] ROUTES = {
            {"com.android.contacts", "contacts", "contacts", null, null},
            {"com.android.contacts", "raw_contacts", "raw_contacts", null, null},
            {"com.android.contacts", "data", "data", null, null},
            {"com.android.contacts", "data/phones", "phones", "mimetype", Phone.CONTENT_ITEM_TYPE},
            {"call_log", "calls", "calls", null, null},
            {"sms", null, "sms", null, null},
            {"sms", "inbox", "sms", "type", "1"},
            {"sms", "sent", "sms", "type", "2"},
            {"media", "external/file", "files", null, null},
            {"media", "external/images/media", "files", "media_type", "1"},
            {"media", "external/video/media", "files", "media_type", "3"},
    };

    static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * The tables hold only the columns listed, so a query naming any other platform column fails
     * in SQLite, where the platform providers expose many more. display_name is set only by the
     * insert trigger, unlike the platform contacts provider, which recomputes it when name data is
     * updated or deleted.
     */
    static final String[] SCHEMA = {
            "CREATE TABLE contacts(" + ID + "display_name TEXT)",
            "CREATE TABLE raw_contacts(" + ID + "contact_id INTEGER,"
                    + " account_type TEXT, account_name TEXT)",
            "CREATE TABLE data(" + ID + "raw_contact_id INTEGER,"
                    + " mimetype TEXT, data1 TEXT, data2 TEXT)",
            "CREATE VIEW phones AS SELECT d._id AS _id, contact_id, raw_contact_id, display_name, data1, data2,"
                    + " mimetype FROM data d JOIN raw_contacts r ON r._id = raw_contact_id"
                    + " JOIN contacts c ON c._id = contact_id",
            // A new raw contact without contact_id gets a new contact.
            "CREATE TRIGGER raw_insert AFTER INSERT ON raw_contacts WHEN new.contact_id IS NULL BEGIN"
                    + " INSERT INTO contacts(display_name) VALUES(NULL);"
                    + " UPDATE raw_contacts SET contact_id = last_insert_rowid() WHERE _id = new._id; END",
            "CREATE TRIGGER name_insert AFTER INSERT ON data WHEN new.mimetype = '"
                    + StructuredName.CONTENT_ITEM_TYPE + "' BEGIN UPDATE contacts SET display_name = new.data1"
                    + " WHERE _id = (SELECT contact_id FROM raw_contacts WHERE _id = new.raw_contact_id); END",
            "CREATE TRIGGER contact_delete AFTER DELETE ON contacts BEGIN"
                    + " DELETE FROM raw_contacts WHERE contact_id = old._id; END",
            "CREATE TRIGGER raw_delete AFTER DELETE ON raw_contacts BEGIN"
                    + " DELETE FROM data WHERE raw_contact_id = old._id; END",
            "CREATE TABLE calls(" + ID + "number TEXT, date INTEGER,"
                    + " duration INTEGER, type INTEGER, new INTEGER, is_read INTEGER, name TEXT)",
            "CREATE TABLE sms(" + ID + "thread_id INTEGER, address TEXT,"
                    + " person INTEGER, date INTEGER, read INTEGER DEFAULT 0, seen INTEGER DEFAULT 0,"
                    + " type INTEGER, body TEXT)",
            // Messages with the same address share a thread, as on the platform.
            "CREATE TRIGGER sms_thread AFTER INSERT ON sms WHEN new.thread_id IS NULL BEGIN"
                    + " UPDATE sms SET thread_id = IFNULL((SELECT thread_id FROM sms WHERE address = new.address"
                    + " AND thread_id IS NOT NULL), (SELECT IFNULL(MAX(thread_id), 0) + 1 FROM sms))"
                    + " WHERE _id = new._id; END",
            "CREATE TABLE files(" + ID + "_display_name TEXT, _data TEXT,"
                    + " media_type INTEGER, mime_type TEXT, date_added INTEGER)",
    };

    static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Code 2*i is route i's table, 2*i+1 one row of it.
        for (int i = 0; i < ROUTES.length; i++) {
            String path = ROUTES[i][1];
            MATCHER.addURI(ROUTES[i][0], path, 2 * i);
            MATCHER.addURI(ROUTES[i][0], path == null ? "#" : path + "/#", 2 * i + 1);
        }
    }

    public SQLiteDatabase db;

    /** Registers a fresh, empty stand-in for each authority (Robolectric resets them between tests). */
    public static void register() {
        for (String authority : new String[]{"com.android.contacts", "call_log", "sms", "media"}) {
            Robolectric.setupContentProvider(PhoneProviders.class, authority);
        }
    }

    @Override
    public boolean onCreate() {
        this.db = SQLiteDatabase.create(null);
        for (String statement : SCHEMA) {
            this.db.execSQL(statement);
        }
        return true;
    }

    static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /** The URI's own conditions (implied column, row id) joined with the caller's selection. */
    static String where(Uri uri, String selection) {
        String implied = ROUTES[match(uri) / 2][3] == null ? null : ROUTES[match(uri) / 2][3] + " = ?";
        implied = match(uri) % 2 == 0 ? implied : DatabaseUtils.concatenateWhere(implied, "_id = ?");
        return DatabaseUtils.concatenateWhere(implied, selection);
    }

    static String[] whereArgs(Uri uri, String[] selectionArgs) {
        String[] route = ROUTES[match(uri) / 2];
        String[] implied = route[3] == null ? new String[0] : new String[]{route[4]};
        if (match(uri) % 2 == 1) {
            implied = DatabaseUtils.appendSelectionArgs(implied, new String[]{uri.getLastPathSegment()});
        }
        return selectionArgs == null ? implied : DatabaseUtils.appendSelectionArgs(implied, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = this.db.query(ROUTES[match(uri) / 2][2], projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder, uri.getQueryParameter("limit"));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] route = ROUTES[match(uri) / 2];
        ContentValues row = new ContentValues(values);
        if (route[3] != null) {
            row.put(route[3], route[4]);
        }
        long id = this.db.insert(route[2], "_id", row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = this.db.delete(ROUTES[match(uri) / 2][2], where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.db.update(ROUTES[match(uri) / 2][2], values, where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives null here, unlike the platform contacts, call-log, SMS and media
        // providers, which report a MIME type for the URIs they serve.
        return null;
    }

    /** Stores a contact with a name and a mobile number; returns the contact id. */
    public static String addContact(Context context, String name, String number) {
        ContentResolver resolver = context.getContentResolver();
        Uri raw = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, row());
        long rawId = ContentUris.parseId(raw);
        resolver.insert(ContactsContract.Data.CONTENT_URI,
                row("raw_contact_id", rawId, "mimetype", StructuredName.CONTENT_ITEM_TYPE, "data1", name));
        resolver.insert(ContactsContract.Data.CONTENT_URI, row("raw_contact_id", rawId,
                "mimetype", Phone.CONTENT_ITEM_TYPE, "data1", number, "data2", Phone.TYPE_MOBILE));
        try (Cursor cursor = resolver.query(raw, new String[]{"contact_id"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    /** Stores a call (type as CallLog.Calls.*_TYPE, date in ms, duration in s); returns its uri. */
    public static Uri addCall(Context context, String number, int type, long date, int duration) {
        return context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, row("number", number, "type", type,
                "date", date, "duration", duration, "new", 1, "is_read", type == CallLog.Calls.MISSED_TYPE ? 0 : 1));
    }

    /** Stores an SMS (type 1 inbox, 2 sent; date in ms); returns its uri. */
    public static Uri addSms(Context context, String address, String body, int type, long date, boolean read) {
        return context.getContentResolver().insert(Telephony.Sms.CONTENT_URI, row("address", address,
                "body", body, "type", type, "date", date, "read", read ? 1 : 0, "seen", read ? 1 : 0));
    }

    /** Stores a media file (mediaType 1 image, 3 video; dateAdded in seconds); returns its uri. */
    public static Uri addMedia(Context context, String name, String path, int mediaType, long dateAdded) {
        return context.getContentResolver().insert(MediaStore.Files.getContentUri("external"),
                row("_display_name", name, "_data", path, "media_type", mediaType,
                        "mime_type", mediaType == 3 ? "video/mp4" : "image/jpeg", "date_added", dateAdded));
    }

    /** Column, value, column, value... as ContentValues (SQLite's column types convert the texts). */
    static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }
}
