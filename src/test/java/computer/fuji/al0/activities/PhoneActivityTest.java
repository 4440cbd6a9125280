/*
 * Tests PhoneActivity's history and contacts tabs, the contact search screen, and the new-contact
 * form, using call log, SMS and contact rows added through PhoneProviders. Every test starts with
 * the contact Ann and an empty ContactsRepository cache, so names resolve only from rows added in
 * that test. History rows are ready right after setup, but the contacts tab is filled by its
 * ReloadThread and has to be polled.
 */
package computer.fuji.al0.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.ContactsRepository;
import app.phone.core.adapters.HistoryAdapter;
import computer.fuji.al0.R;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {
    Context c = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PhoneProviders.register();
        // The cache is static, so without clearing it contacts would carry over from earlier
        // tests.
        ContactsRepository.cachedContacts.clear();
        PhoneProviders.addContact(c, "Ann", "+1 555 0100");
    }

    static final int T = R.id.list_items_list_item_text;

    /**
     * Reads the i-th laid-out child rather than the i-th adapter item; a row that is not laid out
     * cannot be read.
     */
    static String row(RecyclerView list, int i, int id) {
        return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
    }

    /** The contacts tab, once its ReloadThread has shown n rows. */
    static RecyclerView contacts(PhoneActivity a, int n) throws Exception {
        a.buttonContacts.performClick();
        RecyclerView list = a.contactsFragment.contactsList;
        // 100 rounds of 10 ms keep the wait to about 1 s.
        for (int i = 0; i < 100 && list.getChildCount() != n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, list.getChildCount());
        return list;
    }

    @Test
    public void historyShowsCallsAndSmsAndOpensTheEntry() {
        // Type 2 is an outgoing call and type 3 a missed one; 90 s is shown as "1m 30s".
        PhoneProviders.addCall(c, "5550100", 2, 1000, 90);
        PhoneProviders.addCall(c, "5550199", 3, 2000, 0);
        PhoneProviders.addSms(c, "5550199", "hi", 1, 3000, false);
        PhoneActivity a = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        RecyclerView list = a.historyFragment.interactionsList;
        // Rows follow time order 1000, 2000, 3000. The number matching Ann's "+1 555 0100" shows
        // her name, and the other number is shown grouped.
        assertEquals("Call to Ann 1m 30s", row(list, 0, R.id.body) + " " + row(list, 0, R.id.info));
        assertEquals("Call from 555 0199 missed", row(list, 1, R.id.body) + " " + row(list, 1, R.id.info));
        assertEquals("SMS from 555 0199", row(list, 2, R.id.body));
        // Opening the missed call passes the number, entry id "5550199" and index 2 to
        // PhoneContactActivity.
        list.getChildAt(1).performClick();
        Intent s = shadowOf(a).getNextStartedActivity();
        assertEquals(PhoneContactActivity.class.getName() + " 5550199 5550199 2", s.getComponent().getClassName() + " "
                + s.getStringExtra(PhoneContactActivity.EXTRA_PHONE_NUMBER) + " "
                + s.getStringExtra(PhoneContactActivity.EXTRA_ENTRY_ID) + " " + s.getIntExtra(PhoneContactActivity.EXTRA_ENTRY_INDEX, 0));
    }

    @Test
    public void historyMarksOnlyAnUnreadMissedCall() {
        PhoneProviders.addCall(c, "5550199", 3, 1000, 0);
        ContentValues seen = new ContentValues();
        seen.put("new", 0);
        // addCall returns the row's URI; setting "new" to 0 on it marks the second missed call as
        // seen, which leaves only the first one unread.
        c.getContentResolver().update(PhoneProviders.addCall(c, "5550199", 3, 2000, 0), seen, null, null);
        PhoneProviders.addCall(c, "5550199", 1, 3000, 60);
        PhoneActivity a = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        RecyclerView list = a.historyFragment.interactionsList;
        View marker = list.getChildAt(0).findViewById(R.id.body_is_new);
        assertEquals(View.VISIBLE, marker.getVisibility());
        // Row 1 is the seen missed call, so its marker is invisible.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.body_is_new).getVisibility());
        // the unread missed call's row, recycled for the answered call
        a.historyFragment.interactionsAdapter.onBindViewHolder((HistoryAdapter.HistoryViewHolder) list.getChildViewHolder(list.getChildAt(0)), 2);
        // Binding the answered call into that holder must hide the marker, so a bind resets it
        // instead of keeping the previous entry's state.
        assertEquals(View.INVISIBLE, marker.getVisibility());
    }

    @Test
    public void contactsListShowsTheContactsAndOpensOne() throws Exception {
        String bob = PhoneProviders.addContact(c, "Bob", "5550200");
        PhoneActivity a = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        RecyclerView list = contacts(a, 2);
        assertEquals("Ann", row(list, 0, T));
        assertEquals("Bob", row(list, 1, T));
        list.getChildAt(1).performClick();
        assertEquals(bob, shadowOf(a).getNextStartedActivity().getStringExtra(PhoneContactActivity.EXTRA_CONTACT_ID));
    }

    @Test
    public void findNarrowsByTheTypedQuery() {
        PhoneProviders.addContact(c, "Bob", "5550200");
        String joann = PhoneProviders.addContact(c, "Joanna", "5550300");
        PhoneContactsFindActivity a = Robolectric.buildActivity(PhoneContactsFindActivity.class).setup().get();
        // "AN" matches regardless of case, so Joanna and Ann stay and Bob is dropped, with Joanna
        // listed first.
        a.searchField.setText("AN");
        RecyclerView list = a.contactsList;
        // An explicit layout makes the list create child views that can be read.
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("Joanna", row(list, 0, T));
        assertEquals("Ann", row(list, 1, T));
        list.getChildAt(0).performClick();
        assertEquals(joann, shadowOf(a).getNextStartedActivity().getStringExtra(PhoneContactActivity.EXTRA_CONTACT_ID));
    }

    @Test
    public void newContactFromANumberShowsInTheContactsList() throws Exception {
        Intent intent = new Intent(c, PhoneContactsNewActivity.class)
                .putExtra(PhoneContactsNewActivity.EXTRA_PHONE_NUMBER, "+1 (555) 030-0400");
        PhoneContactsNewActivity n = Robolectric.buildActivity(PhoneContactsNewActivity.class, intent).setup().get();
        // The number extra arrives as digits with the leading plus only, and the number field
        // takes focus.
        assertEquals("+15550300400", n.numberField.getText().toString());
        assertEquals(true, n.numberField.isFocused());
        n.nameField.setText("Cid");
        n.buttonSave.performClick();
        assertEquals(true, n.isFinishing());
        PhoneActivity a = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        // Cid is listed after Ann, as row 1.
        assertEquals("Cid", row(contacts(a, 2), 1, T));
    }
}
