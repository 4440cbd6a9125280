/*
 * Loads phone-number rows from the contacts provider into a static list and answers number lookups
 * from it. getContacts refills that list in place when asked, or when it is empty. findByNumber
 * searches the cached list without reloading, so a contact added after the first load stays
 * unknown until some caller reloads. deletedContact is a shared slot for the contact screens.
 */
package app.camera;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;

import app.calllog.Contact;

/**
 * The phone's contacts, one Contact per stored phone number, read from ContactsContract and kept
 * in a static cache that the screens share.
 */
public class ContactsRepository {
    /**
     * The list is refilled in place and never replaced, so anyone holding it sees each reload.
     */
    public static ArrayList<Contact> cachedContacts = new ArrayList<>();
    /** The contact the contact screen deleted last (set by ContactDeleteListener). */
    public static Contact deletedContact;

    /**
     * The cached contacts; they are read again from the provider into the same list when reload
     * is true or nothing is cached.
     */
    public static ArrayList<Contact> getContacts(Context context, boolean reload) {
        // An empty list counts as not loaded, so a phone with no contacts queries the provider on
        // every call.
        if (reload || cachedContacts.isEmpty()) {
            cachedContacts.clear();
            // The query reads phone rows, not contacts: a contact with two numbers gives two
            // Contacts sharing one id, and a contact with no number gives none.
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // The resolver gives null when no contacts provider is there.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The indexes follow the projection above: 0 contact id, 1 display name, 2
                    // number.
                    cachedContacts.add(new Contact(cursor.getString(1), cursor.getString(2), cursor.getString(0)));
                }
                cursor.close();
            }
        }
        return cachedContacts;
    }

    /** The first contact whose number is the given one, however either is written, else null. */
    public static Contact findByNumber(Context context, String number) {
        for (Contact contact : getContacts(context, false)) {
            // PhoneNumberUtils.compare is a loose match, so differently formatted numbers can
            // compare equal; the first such contact in provider order wins.
            if (PhoneNumberUtils.compare(contact.number, number)) {
                return contact;
            }
        }
        return null;
    }
}
