package computer.fuji.al0.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import app.calllog.Message;
import app.camera.CallLogReader;
import app.camera.ContactsRepository;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverServiceTest {
    @Test
    public void deliveredSmsIsStoredAndHandedToTheListenerAsOneMessage() {
        Context c = RuntimeEnvironment.getApplication();
        PhoneProviders.register();
        // A contacts cache left by another test could supply the name, so it is emptied before
        // "Ann" is added.
        ContactsRepository.cachedContacts.clear();
        PhoneProviders.addContact(c, "Ann", "+1 555 0100");
        ArrayList<Message> received = new ArrayList<>();
        // The listener is static, so it is reset to null once the broadcast has been handled, and
        // later tests receive nothing.
        SmsReceiverService.listener = received::add;
        // GSM SMS-DELIVER from +15550100, 7-bit text "Hi" (a leading 01 keeps BigInteger's zero),
        // delivered as both parts of a long SMS.
        byte[] pdu = new BigInteger("010004089151551000000042101000000000" + "02C834", 16).toByteArray();
        // Copying from index 1 drops the added leading byte, leaving only the PDU.
        byte[] part = Arrays.copyOfRange(pdu, 1, pdu.length);
        c.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
                .putExtra("pdus", new Object[]{part, part})
                .putExtra("format", "3gpp"));
        // The broadcast receiver runs on the main looper, so it must be idled before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        SmsReceiverService.listener = null;
        assertEquals(1, received.size());
        // "HiHi" shows both parts joined in order, and the sender +15550100 is matched to the
        // contact stored as "+1 555 0100".
        assertEquals("HiHi Ann", received.get(0).body + " " + received.get(0).sender.name);
        Cursor stored = new CallLogReader().querySms(c, null, null, 9, false);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        // The row keeps the sender address in international form and the joined body, and the
        // third value read is expected to be 0.
        assertEquals("+15550100 HiHi 0", stored.getString(0) + " " + stored.getString(1) + " " + stored.getInt(4));
    }
}
