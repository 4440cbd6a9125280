/*
 * Switches one content area between the call and SMS history fragment and the contacts fragment,
 * and opens separate screens to find or add a contact. Both fragments are made once in onCreate
 * and reused. Each switch replaces the container's fragment with one of the same two instances,
 * and the buttons compare identities to show which is active. History is shown first.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.phone.core.screens.CallLogFragment;
import app.screens.ContactsActivity;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;

/**
 * The phone app: the history of calls and SMS or the contacts list, with buttons to find a
 * contact and to add one.
 */
public class PhoneActivity extends Activity {
    public CallLogFragment historyFragment;
    public ContactsActivity contactsFragment;
    public Button buttonHistory;
    public Button buttonContacts;
    public Button buttonFind;
    public Button buttonNew;
    public Button buttonClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);

        // The same two instances serve every switch; the == checks in showFragment depend on that.
        historyFragment = new CallLogFragment();
        contactsFragment = new ContactsActivity();
        buttonHistory = findViewById(R.id.phone_activity_button_history);
        buttonContacts = findViewById(R.id.phone_activity_button_contacts);
        buttonFind = findViewById(R.id.phone_activity_button_find);
        buttonNew = findViewById(R.id.phone_activity_button_new);
        buttonClose = findViewById(R.id.phone_activity_button_close);

        buttonHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(historyFragment);
            }
        });
        buttonContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(contactsFragment);
            }
        });
        buttonFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PhoneActivity.this, PhoneContactsFindActivity.class));
            }
        });
        buttonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PhoneActivity.this, PhoneContactsNewActivity.class));
            }
        });
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs after all buttons are found, since showFragment sets their active state.
        showFragment(historyFragment);
    }

    /** Puts the fragment in the content area and marks its button active. */
    public void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, and commitNow applies it at once,
        // so the button states set next match what is shown.
        getFragmentManager().beginTransaction().replace(R.id.phone_activity_content, fragment).commitNow();
        // Only the history and contacts buttons have an active state; Find and New open other
        // activities instead.
        buttonHistory.setIsActive(fragment == historyFragment);
        buttonContacts.setIsActive(fragment == contactsFragment);
    }
}
