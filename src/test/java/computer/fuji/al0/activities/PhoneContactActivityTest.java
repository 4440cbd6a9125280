/*
 * Tests PhoneContactActivity, which shows the calls and messages for one contact or number. The
 * tests cover marking messages read, deleting one entry, a whole conversation or the contact, the
 * call bar with battery and signal, incoming SMS, and the extras that pick the contact, the
 * selected entry and the message limit. Data comes from PhoneProviders rows and from static hooks
 * the screen reads or sets: PhoneNumbers.currentCall, InCallService and
 * SmsReceiverService.listener.
 */
package computer.fuji.al0.activities;

import static computer.fuji.al0.activities.PhoneContactActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telecom.Call;
import android.telecom.TelecomManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Date;
import java.util.Timer;

import app.calllog.Contact;
import app.calllog.Message;
import app.camera.ContactsRepository;
import common.system.phone.helpers.PhoneNumbers;
import computer.fuji.al0.R;
import computer.fuji.al0.services.InCallService;
import computer.fuji.al0.services.SmsReceiverService;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactActivityTest {
    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PhoneProviders.register();
        ContactsRepository.cachedContacts.clear();
    }

    /** The screens stay resumed: the statics they set must not reach other tests. */
    @After
    public void tearDown() {
        ContactsRepository.cachedContacts.clear();
        PhoneNumbers.currentCall = null;
        InCallService.isIncoming = false;
        InCallService.callListener = null;
        SmsReceiverService.listener = null;
    }

    Intent intent(String key, String value) {
        return new Intent(ctx, PhoneContactActivity.class).putExtra(key, value);
    }

    /** The screen once ContactLoader and the first refresh have shown n entries; no refresh follows. */
    PhoneContactActivity open(Intent intent, int n) throws Exception {
        PhoneContactActivity a = Robolectric.buildActivity(PhoneContactActivity.class, intent).setup().get();
        // Waits up to 3 s until refreshTimer is a different Timer object and at least n entries
        // are shown; the new timer is then cancelled so later ticks cannot change the list during
        // the test.
        Timer first = a.controller.refreshTimer;
        for (int i = 0; i < 300 && (a.controller.refreshTimer == first || a.interactions.size() < n); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        a.controller.refreshTimer.cancel();
        assertEquals(n, a.interactions.size());
        return a;
    }

    int count(Uri uri, String where) {
        // The cursor is closed by try-with-resources; a null where clause counts every row.
        try (Cursor c = ctx.getContentResolver().query(uri, null, where, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void showsHistoryMarksReadAndDeletes() throws Exception {
        // Ann is stored as "555 0100", yet the call and SMS for 5550100 are hers while the SMS
        // from 5550199 is not, which gives three entries.
        String id = PhoneProviders.addContact(ctx, "Ann", "555 0100");
        PhoneProviders.addCall(ctx, "5550100", CallLog.Calls.INCOMING_TYPE, 1000, 65);
        PhoneProviders.addSms(ctx, "5550100", "hi", 1, 2000, false);
        PhoneProviders.addSms(ctx, "5550100", "yo", 2, 3000, true);
        PhoneProviders.addSms(ctx, "5550199", "other", 1, 4000, false);
        PhoneContactActivity a = open(intent(EXTRA_CONTACT_ID, id), 3);
        assertEquals("Ann", a.textName.getText().toString());
        assertEquals("555 0100", a.textNumber.getText().toString());
        assertEquals("hi", ((TextView) a.interactionList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.body)).getText().toString());
        // Opening the conversation marked the unread "hi" as read in the SMS provider.
        assertEquals(1, count(Telephony.Sms.CONTENT_URI, "body = 'hi' AND read = 1"));
        // Delete stays hidden until an entry is selected.
        assertEquals(View.GONE, a.btnDelete.getVisibility());

        // Selecting entry 2, the sent "yo", and confirming deletes only that SMS, closes the
        // dialog and hides delete again.
        a.interactionList.findViewHolderForAdapterPosition(2).itemView.performClick();
        a.btnDelete.performClick();
        assertSame(a.rootLayout, a.deleteEntryDialog.getParent());
        a.deleteEntryDialog.btnConfirm.performClick();
        assertNull(a.deleteEntryDialog.getParent());
        assertEquals(0, count(Telephony.Sms.CONTENT_URI, "body = 'yo'"));
        assertEquals(2, a.interactions.size());
        assertEquals(View.GONE, a.btnDelete.getVisibility());

        a.btnDeleteConversation.performClick();
        a.deleteConversationDialog.btnConfirm.performClick();
        assertTrue(a.interactions.isEmpty());
        assertEquals(View.VISIBLE, a.textEmpty.getVisibility());
        // The conversation delete removes all of Ann's calls and messages; only the SMS from the
        // other number remains.
        assertEquals(1, count(Telephony.Sms.CONTENT_URI, null));
        assertEquals(0, count(CallLog.Calls.CONTENT_URI, null));

        assertEquals(View.GONE, a.btnDeleteContact.getVisibility());
        // The contact delete button appears only in edit mode; once the contact is deleted, the
        // name falls back to the number.
        a.btnEdit.performClick();
        a.btnDeleteContact.performClick();
        a.deleteContactDialog.btnConfirm.performClick();
        assertEquals(0, count(ContactsContract.Contacts.CONTENT_URI, null));
        assertEquals("555 0100", a.textName.getText().toString());
        assertEquals(View.GONE, a.btnDeleteContact.getVisibility());
    }

    @Test
    public void theCallOpenedFromTheHistoryIsSelectedAndDeletedAlone() throws Exception {
        PhoneProviders.addContact(ctx, "Anna", "5550100");
        PhoneProviders.addCall(ctx, "5550100", CallLog.Calls.INCOMING_TYPE, 1000, 74);
        PhoneProviders.addCall(ctx, "5550100", CallLog.Calls.INCOMING_TYPE, 2000, 5);
        PhoneActivity history = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        // History row 1 is the 5-second call at time 2000; the screen opens with it selected, and
        // deleting removes only it, keeping the 74-second call.
        history.historyFragment.interactionsList.getChildAt(1).performClick();
        PhoneContactActivity a = open(shadowOf(history).getNextStartedActivity(), 2);
        assertEquals(5, a.controller.selectedEntry.call.duration);
        a.btnDelete.performClick();
        a.deleteEntryDialog.btnConfirm.performClick();
        assertEquals(74, a.interactions.get(0).call.duration);
        assertEquals(1, a.interactions.size());
        assertEquals(1, count(CallLog.Calls.CONTENT_URI, "duration = 74"));
    }

    @Test
    public void callBarStatusAndCallButton() throws Exception {
        PhoneProviders.addSms(ctx, "5550100", "hi", 1, 1000, true);
        // Call has no public constructor, so it is built by reflection; its handle tel:5550100
        // matches the number the screen opens.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(Class.forName("android.telecom.Phone"), null), ClassParameter.from(String.class, "c"),
                ClassParameter.from(Class.forName("android.telecom.InCallAdapter"), null),
                ClassParameter.from(String.class, "p"), ClassParameter.from(int.class, 34));
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:5550100")).build());
        PhoneNumbers.currentCall = call;
        InCallService.isIncoming = true;
        // The sticky battery broadcast with level 80 is sent before the screen opens, and the
        // screen reads it as "80%".
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        PhoneContactActivity a = open(intent(EXTRA_PHONE_NUMBER, "5550100").putExtra(EXTRA_CALL_REQUEST, true), 1);
        assertEquals("80%", a.textBattery.getText().toString());
        // A default SignalStrength is shown as level 0 of 4.
        shadowOf(ctx.getSystemService(TelephonyManager.class)).setSignalStrength(new SignalStrength());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0/4", a.textSignal.getText().toString());

        assertEquals(View.VISIBLE, a.callBar.getVisibility());
        // An incoming call's info starts with "←".
        assertTrue(a.textCallInfo.getText().toString().startsWith("←"));
        // The duration text is filled by a timer, so it is polled for up to 1 s; it starts at
        // "0s".
        for (int i = 0; i < 100 && a.textCallDuration.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("0s", a.textCallDuration.getText().toString());
        // Removing the call through the listener hides the bar at once, with no refresh.
        InCallService.callListener.onCallRemoved(PhoneNumbers.currentCall);
        assertEquals(View.GONE, a.callBar.getVisibility());

        assertTrue(a.btnCall.isActive);
        a.btnCall.performClick();
        // The call button places an outgoing call to the screen's number.
        assertEquals(Uri.fromParts("tel", "5550100", null),
                shadowOf(ctx.getSystemService(TelecomManager.class)).getOnlyOutgoingCall().address);
    }

    @Test
    public void smsFromTheContactShowsAtOnce() throws Exception {
        PhoneProviders.addContact(ctx, "Ann", "5550100");
        PhoneProviders.addSms(ctx, "5550100", "hi", 1, 1000, true);
        PhoneContactActivity a = open(intent(EXTRA_PHONE_NUMBER, "5550100"), 1);
        // The SMS from 5550199 is ignored. The one from "555-0100" matches 5550100 despite the
        // dash and is added after the stored message without a refresh.
        SmsReceiverService.listener.onSmsReceived(new Message("spam", new Contact("5550199", "5550199", "5550199"),
                Message.Direction.INBOUND, "5550199", new Date(2000), false, false));
        SmsReceiverService.listener.onSmsReceived(new Message("new", new Contact("Ann", "555-0100", "1"),
                Message.Direction.INBOUND, "555-0100", new Date(3000), false, false));
        assertEquals(2, a.interactions.size());
        assertEquals("new", a.interactions.get(1).text);
    }

    @Test
    public void smstoOpensTheNumber() throws Exception {
        PhoneProviders.addSms(ctx, "5550123", "hi", 1, 1000, true);
        // A dashed smsto number opens as an unknown number shown grouped; edit offers a new
        // contact with the digits only.
        PhoneContactActivity a = open(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555-0123")), 1);
        assertTrue(a.controller.isUnknownNumber);
        assertTrue(a.btnCall.isActive);
        assertEquals("555 0123", a.textName.getText().toString());
        a.btnEdit.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneContactsNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5550123", next.getStringExtra(PhoneContactsNewActivity.EXTRA_PHONE_NUMBER));
    }

    @Test
    public void extrasAndContactFallbacks() throws Exception {
        // No contact has id 99, so the name shows "CONTACT_NOT_FOUND", and the entry index of 20
        // gives a message limit of 20.
        PhoneContactActivity unknown = open(intent(EXTRA_CONTACT_ID, "99").putExtra(EXTRA_ENTRY_INDEX, 20), 0);
        assertEquals("CONTACT_NOT_FOUND", unknown.textName.getText().toString());
        assertEquals(20, unknown.controller.messageLimit);

        PhoneProviders.addSms(ctx, "5550100", "hi", 1, 1000, true);
        PhoneProviders.addSms(ctx, "5550100", "yo", 1, 2000, true);
        PhoneContactActivity a = open(intent(EXTRA_PHONE_NUMBER, "5550100")
                .putExtra(EXTRA_ENTRY_ID, "hi").putExtra(EXTRA_ENTRY_INDEX, 30), 2);
        // With index 30 and two stored messages the limit is 32, while the empty screen above kept
        // exactly 20.
        assertEquals(32, a.controller.messageLimit);
        // Entry id "hi" selects the stored message whose text is hi, both in the adapter and in
        // the controller.
        assertEquals("hi", a.interactionsAdapter.selectedId);
        assertEquals("hi", a.controller.selectedEntry.text);

        // A null contact gives a placeholder named "Invalid Contact"; a number with no contact
        // becomes the name and sets isUnknownNumber.
        a.controller.setContact(null);
        assertEquals("Invalid Contact", a.controller.contact.name);
        a.controller.setContact("5550177");
        assertEquals("5550177", a.controller.contact.name);
        assertTrue(a.controller.isUnknownNumber);
    }
}
