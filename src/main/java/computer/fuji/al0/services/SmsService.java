/*
 * Changes SMS rows through the content resolver. A whole conversation is matched by a LIKE pattern
 * built from the contact's number, and a single Message by its exact address, date and body.
 */
package computer.fuji.al0.services;

import android.content.ContentValues;
import android.content.Context;
import android.provider.Telephony;

import app.calllog.Contact;
import app.calllog.Message;
import common.system.phone.helpers.PhoneNumbers;

/** Deletes and updates SMS in the SMS provider. */
public class SmsService {
    /**
     * Three placeholders, filled in this order by messageArgs.
     */
    private static final String MESSAGE_SELECTION = "address = ? AND date = ? AND body = ?";

    /** Every SMS of the contact's number, however the number was written. */
    public static void deleteConversation(Context context, Contact contact) {
        context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, "address LIKE ?",
                new String[]{PhoneNumbers.toLikePattern(contact.number)});
    }

    /** A Message has no id: the SMS with its address, date and body is deleted. */
    public static void deleteMessage(Context context, Message sms) {
        // Every row that matches all three is deleted, so identical duplicates go together.
        context.getContentResolver().delete(Telephony.Sms.CONTENT_URI, MESSAGE_SELECTION, messageArgs(sms));
    }

    /** Sets one integer column of the SMS with the message's address, date and body. */
    public static void updateMessage(Context context, Message sms, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // For example, column "read" with 1; rows with the same address, date and body are all
        // updated.
        context.getContentResolver().update(Telephony.Sms.CONTENT_URI, values, MESSAGE_SELECTION, messageArgs(sms));
    }

    private static String[] messageArgs(Message sms) {
        // The date as its millisecond count written as text, e.g. 5000 becomes "5000".
        return new String[]{sms.address, String.valueOf(sms.timestamp.getTime()), sms.body};
    }
}
