/*
 * Deletes call-log rows through the content resolver: either one call matched by its exact number
 * and millisecond timestamp, or all calls whose number matches a LIKE pattern built from the
 * contact's number.
 */
package app.camera;

import android.content.Context;
import android.provider.CallLog;

import app.calllog.CallLogEntry;
import app.calllog.Contact;
import common.system.phone.helpers.PhoneNumbers;

/** Deletes calls from the call log. */
public class CallUtils {
    /** A CallLogEntry has no id: the call with its number and date is deleted. */
    public static void deleteCall(Context context, CallLogEntry call) {
        // Every row with this exact number string and date is removed, including duplicates. A row
        // whose number is written differently from call.number is not matched.
        context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number = ? AND date = ?",
                new String[]{call.number, String.valueOf(call.date.getTime())});
    }

    /** Every call of the contact's number, however the number was written. */
    public static void deleteCallHistory(Context context, Contact contact) {
        context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number LIKE ?",
                new String[]{PhoneNumbers.toLikePattern(contact.number)});
    }
}
