/*
 * Queries the SMS and call-log content providers with fixed column lists and turns the rows into
 * one date-ordered list of Interaction values. Callers run querySms and queryCalls, normally with
 * the same limit, and pass both cursors to toInteractions. toInteractions reads the columns by
 * position, so its indexes must follow the order of SMS_COLUMNS and CALL_COLUMNS. Numbers become
 * Contacts through ContactsRepository's shared cache when resolution is asked for.
 */
package app.camera;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.Telephony;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

import app.calllog.CallLogEntry;
import app.calllog.Contact;
import app.calllog.Interaction;
import app.calllog.Message;

/**
 * Reads SMS and calls from the phone's providers and merges them into one list of Interactions.
 */
public class CallLogReader {
    /**
     * toInteractions reads these by index: 0 address, 1 body, 2 date, 3 type, 4 read; reordering
     * them breaks it.
     */
    public static final String[] SMS_COLUMNS = {"address", "body", "date", "type", "read"};
    /**
     * Read by index as 0 number, 1 type, 2 date, 3 duration, 4 new.
     */
    public static final String[] CALL_COLUMNS = {"number", "type", "date", "duration", "new"};

    /**
     * The newest limit SMS matching the selection (null for all); all true reads every box (inbox
     * and sent), false the inbox only.
     */
    public Cursor querySms(Context context, String selection, String[] selectionArgs, int limit, boolean all) {
        // The limit travels inside the sort-order string, after the newest-first ordering, so the
        // cursor holds at most limit rows.
        return context.getContentResolver().query(all ? Telephony.Sms.CONTENT_URI : Telephony.Sms.Inbox.CONTENT_URI,
                SMS_COLUMNS, selection, selectionArgs, "date DESC LIMIT " + limit);
    }

    /** The newest limit calls matching the selection (null for all). */
    public Cursor queryCalls(Context context, String selection, String[] selectionArgs, int limit) {
        return context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                CALL_COLUMNS, selection, selectionArgs, "date DESC LIMIT " + limit);
    }

    /**
     * Both cursors' rows (as queried above) merged by date, the newest limit of them, oldest
     * first. With resolveContacts true each number is looked up in ContactsRepository; an unknown
     * number (or every number, when false) becomes a Contact named by the number.
     */
    public ArrayList<Interaction> toInteractions(Context context, Cursor smsCursor, Cursor callCursor, int limit, boolean resolveContacts) {
        ArrayList<Interaction> interactions = new ArrayList<>();
        // Both loops read from the cursor's current position, so the cursors must be unread when
        // passed in.
        while (smsCursor.moveToNext()) {
            String address = smsCursor.getString(0);
            // Type 1 is the inbox type; every other SMS type, such as sent, counts as outbound.
            Message.Direction direction = smsCursor.getInt(3) == 1 ? Message.Direction.INBOUND : Message.Direction.OUTBOUND;
            boolean read = smsCursor.getInt(4) == 1;
            // delivered is the local read flag (PhoneContactController.markSmsRead).
            interactions.add(Interaction.fromSms(new Message(smsCursor.getString(1), contactOf(context, address, resolveContacts),
                    direction, address, new Date(smsCursor.getLong(2)), read, read)));
        }
        while (callCursor.moveToNext()) {
            String number = callCursor.getString(0);
            // A call is read once its "new" flag is cleared; HistoryAdapter marks an unread missed call.
            interactions.add(Interaction.fromCall(new CallLogEntry(number, contactOf(context, number, resolveContacts),
                    callCursor.getInt(1), new Date(callCursor.getLong(2)), callCursor.getInt(3), callCursor.getInt(4) == 0)));
        }
        // The merge happens here: both sources together are sorted ascending by date.
        interactions.sort(Comparator.comparing(interaction -> interaction.date));
        // Each cursor already holds at most its newest limit rows, so the newest limit of the
        // merged list are right. For example, 30 rows and a limit of 20 keep indexes 10 to 29.
        // With fewer rows than limit, everything is kept. The copy detaches the result from the
        // subList view.
        return new ArrayList<>(interactions.subList(Math.max(0, interactions.size() - limit), interactions.size()));
    }

    /**
     * An unresolved number fills name, number and id alike, so callers always get a non-null
     * Contact.
     */
    private static Contact contactOf(Context context, String number, boolean resolveContacts) {
        Contact contact = resolveContacts ? ContactsRepository.findByNumber(context, number) : null;
        return contact != null ? contact : new Contact(number, number, number);
    }
}
