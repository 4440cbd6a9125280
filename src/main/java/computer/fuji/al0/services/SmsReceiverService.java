/*
 * Turns one SMS_DELIVER broadcast into one inbox row and, when a listener is set, one Message. The
 * parts are joined into a single body, the row is inserted unread, and the sender is looked up by
 * number for the Message.
 */
package computer.fuji.al0.services;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.Date;

import app.calllog.Contact;
import app.calllog.Message;
import app.camera.ContactsRepository;

/**
 * Receives the system's SMS_DELIVER broadcast: stores the message in the SMS inbox and hands it
 * to the listener (the open contact screen), when one is set.
 */
public class SmsReceiverService extends BroadcastReceiver {
    public static SmsListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long SMS comes as its parts, in order, in one broadcast: they are one message.
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        // The first part's address is taken for the whole message.
        String address = parts[0].getOriginatingAddress();
        String body = "";
        for (SmsMessage part : parts) {
            body = body.concat(part.getMessageBody());
        }
        // This is the receive time, not the send time. The one value goes into both the row and
        // the Message, and SmsService later finds a row by address, date and body.
        long date = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("read", 0);
        // 1 is Telephony's inbox message type.
        values.put("type", 1);
        context.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        if (listener != null) {
            Contact sender = ContactsRepository.findByNumber(context, address);
            if (sender == null) {
                // An unknown sender becomes a contact with its number in all three fields.
                sender = new Contact(address, address, address);
            }
            listener.onSmsReceived(new Message(body, sender, Message.Direction.INBOUND, address, new Date(date), false, false));
        }
    }

    public interface SmsListener {
        void onSmsReceived(Message sms);
    }
}
