/*
 * Builds the contacts tab's rows from ContactsRepository: load fetches every contact, wraps each
 * as a ListItem whose first field is the contact's id, and hands the list to
 * ContactsActivity.showContacts only when notify is true.
 */
package app.contacts.ui;

import java.util.ArrayList;
import java.util.List;

import app.calllog.Contact;
import app.calllog.ListItem;
import app.camera.ContactsRepository;
import app.screens.ContactsActivity;

public class ContactListLoader {
    public ContactsActivity host;
    public ArrayList<ListItem> items;
    public List<Contact> contacts;
    public boolean pending = true;

    public ContactListLoader(ContactsActivity host) {
        this.host = host;
    }

    /**
     * Replaces contacts and items with fresh lists. With notify true they are shown at once on the
     * calling thread. ReloadThread passes false and shows them on the UI thread instead.
     */
    public final void load(boolean notify) {
        contacts = ContactsRepository.getContacts(host.getContext(), false);
        // A new list on each load, so a list already handed to showContacts is not changed by a
        // later load.
        items = new ArrayList<>();
        for (var contact : contacts) {
            items.add(new ListItem(contact.id, contact.name, false));
        }
        if (notify) {
            host.showContacts(items);
        }
    }
}
