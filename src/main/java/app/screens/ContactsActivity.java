/*
 * Shows the contacts tab: each resume starts a ReloadThread that loads contacts through
 * ContactListLoader off the UI thread, and showContacts copies the loaded items into the list
 * ContactListAdapter holds. A click turns the row's position into a contact id for
 * PhoneContactActivity.
 */
package app.screens;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.ListItem;
import app.contacts.ui.ContactListLoader;
import app.contacts.ui.ReloadThread;
import app.phone.core.adapters.ContactListAdapter;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.PhoneContactActivity;

/**
 * The contacts tab of PhoneActivity: every stored contact by name; a tap opens its contact screen.
 * Each item's title holds the contact id (ContactListLoader).
 */
public class ContactsActivity extends Fragment implements ContactListAdapter.ContactClickListener {
    public ContactListLoader loader;
    /**
     * The adapter keeps this instance, so updates go through clear and addAll rather than a new
     * list.
     */
    public ArrayList<ListItem> contacts = new ArrayList<>();
    public ContactListAdapter contactsAdapter;
    public RecyclerView contactsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contactsList = (RecyclerView) inflater.inflate(R.layout.fragment_phone_list, container, false);
        contactsList.setLayoutManager(new LinearLayoutManager(getContext()));
        contactsAdapter = new ContactListAdapter(contacts, this, false);
        contactsList.setAdapter(contactsAdapter);
        loader = new ContactListLoader(this);
        return contactsList;
    }

    /** Reloads on every return, so a contact added or deleted meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        // A new thread on every resume; the loader is made in onCreateView, which runs before the
        // first resume.
        new ReloadThread(loader).start();
    }

    public void showContacts(ArrayList<ListItem> items) {
        // Copies the items, so the loader's list and the adapter's list stay separate objects.
        contacts.clear();
        contacts.addAll(items);
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPositionClick(int position) {
        Intent intent = new Intent(getContext(), PhoneContactActivity.class);
        // The position must index the same list the adapter shows for the id to belong to the
        // tapped row.
        intent.putExtra(PhoneContactActivity.EXTRA_CONTACT_ID, contacts.get(position).title);
        startActivity(intent);
    }
}
