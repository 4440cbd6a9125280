/*
 * Holds the contact list for the find screen and narrows it by name. The constructor reads the
 * contacts from the repository once into list items and starts with all of them in filtered.
 * filter rebuilds the matches from that fixed snapshot, then copies them reversed into the
 * activity's shown list and redraws the adapter.
 */
package app.contacts.ui;

import computer.fuji.al0.activities.PhoneContactsFindActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.calllog.Contact;
import app.calllog.ListItem;
import app.camera.ContactsRepository;

public class ContactSearch {
    public PhoneContactsFindActivity activity;
    public List<Contact> allContacts;
    /**
     * The full snapshot built in the constructor; filter reads it but never changes it and only
     * replaces filtered.
     */
    public ArrayList<ListItem> contacts;
    public ArrayList<ListItem> filtered;
    public String query = "";

    public ContactSearch(PhoneContactsFindActivity activity) {
        this.activity = activity;

        allContacts = ContactsRepository.getContacts(activity, false);
        contacts = new ArrayList<>();
        filtered = new ArrayList<>();

        for (var contact : allContacts) {
            contacts.add(new ListItem(contact.id, contact.name, false));
        }
        filtered.addAll(contacts);
    }

    public void filter(String query) {
        this.query = query;
        filtered = new ArrayList<>();
        for (ListItem item : contacts) {
            // This is a case-insensitive substring match on the name (the subtitle; the title
            // holds the id). An empty query keeps every contact.
            var matches = item.subtitle.toLowerCase().contains(this.query.toLowerCase());
            if (matches) {
                filtered.add(item);
            }
        }
        activity.searchField.setTypedText(query);
        activity.shownContacts.clear();
        activity.shownContacts.addAll(filtered);
        // Matches [A, B, C] are shown as C, B, A.
        Collections.reverse(activity.shownContacts);
        activity.contactsAdapter.notifyItemRangeChanged(0, filtered.size());
        activity.contactsAdapter.notifyDataSetChanged();
    }
}
