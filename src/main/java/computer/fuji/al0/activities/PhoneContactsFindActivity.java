/*
 * Shows a searchable contact list in a RecyclerView. Every edit of the search field reruns
 * ContactSearch.filter with the whole text, and a tap on a row opens PhoneContactActivity for that
 * row. The adapter and the activity share the one shownContacts list object, so the adapter's
 * positions index that list directly. The close button only finishes the activity.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.ListItem;
import app.contacts.ui.ContactSearch;
import app.phone.core.adapters.ContactListAdapter;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.components.TextInput;

/**
 * Finds a contact: the typed query narrows the list (ContactSearch); a tap opens the contact.
 */
public class PhoneContactsFindActivity extends Activity implements ContactListAdapter.ContactClickListener {
    public ContactSearch search;
    public TextInput searchField;
    /**
     * Created with the activity and handed to the adapter in onCreate. It must stay the same
     * object, because onPositionClick reads rows from it by the adapter's positions.
     */
    public ArrayList<ListItem> shownContacts = new ArrayList<>();
    public ContactListAdapter contactsAdapter;
    public RecyclerView contactsList;
    public Button buttonClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts_find);

        searchField = findViewById(R.id.phone_contacts_find_search);
        contactsList = findViewById(R.id.phone_contacts_find_list);
        buttonClose = findViewById(R.id.phone_contacts_find_button_close);
        contactsList.setLayoutManager(new LinearLayoutManager(this));
        // The activity is the click listener, so taps on rows arrive at onPositionClick.
        contactsAdapter = new ContactListAdapter(shownContacts, this, false);
        contactsList.setAdapter(contactsAdapter);

        search = new ContactSearch(this);
        // Runs the search once with an empty query before the watcher is attached, so the list
        // reflects an empty query before the first keystroke.
        search.filter("");

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current text is sent each time, so deletions and pastes filter just as
                // typing does.
                search.filter(s.toString());
            }
        });
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onPositionClick(int position) {
        Intent intent = new Intent(this, PhoneContactActivity.class);
        // The row's title field is what travels as the contact extra.
        intent.putExtra(PhoneContactActivity.EXTRA_CONTACT_ID, shownContacts.get(position).title);
        startActivity(intent);
    }
}
