/*
 * Robolectric tests of CallLogReader and ContactsRepository.findByNumber over the providers
 * PhoneProviders registers. setUp registers them, empties the contacts cache and adds Ann, so each
 * test starts with one contact.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calllog.Interaction;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class CallLogReaderTest {
    Context c = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PhoneProviders.register();
        // The cache is a static field, so it is emptied before each test.
        ContactsRepository.cachedContacts.clear();
        PhoneProviders.addContact(c, "Ann", "+1 (555) 0100");
    }

    @Test
    public void mergesByDateKeepingTheNewestLimitOldestFirst() {
        PhoneProviders.addSms(c, "+15550100", "a", 1, 1000, true);
        PhoneProviders.addCall(c, "555-0100", 3, 2000, 0);
        PhoneProviders.addSms(c, "+1 555 0100", "b", 2, 3000, false);
        PhoneProviders.addCall(c, "+15550100", 1, 4000, 5);
        PhoneProviders.addSms(c, "+15550100", "c", 1, 5000, true);
        PhoneProviders.addSms(c, "5550999", "x", 1, 6000, false);
        CallLogReader r = new CallLogReader();
        StringBuilder shown = new StringBuilder();
        // the newest 3 SMS and 2 calls, merged, the newest 4 kept
        for (Interaction i : r.toInteractions(c, r.querySms(c, null, null, 3, true), r.queryCalls(c, null, null, 2), 4, true)) {
            // A call's text is its number, and an unknown number's contact name is the number
            // itself; the last addSms argument shows up as delivered.
            shown.append(i.text).append(i.direction).append(i.getContact().name).append(i.sms != null && i.sms.delivered).append(' ');
        }
        assertEquals("bOUTBOUNDAnnfalse +15550100INBOUNDAnnfalse cINBOUNDAnntrue xINBOUND5550999false ", shown.toString());
    }

    @Test
    public void findByNumberComparesThePhoneNumbers() {
        assertEquals("Ann", ContactsRepository.findByNumber(c, "+15550100").name);
        assertNull(ContactsRepository.findByNumber(c, "+15550101"));
        PhoneProviders.addContact(c, "Bob", "5550200");
        PhoneProviders.addContact(c, "Ben", "(415) 555-0101");
        // Bob came after the cache was read, so he is missed until the forced reload below.
        assertNull(ContactsRepository.findByNumber(c, "555 0200"));
        ContactsRepository.getContacts(c, true);
        assertEquals("Bob", ContactsRepository.findByNumber(c, "555 0200").name);
        // The formats differ: a country code and no punctuation here, a bracketed area code in the
        // stored number.
        assertEquals("Ben", ContactsRepository.findByNumber(c, "+14155550101").name);
    }
}
