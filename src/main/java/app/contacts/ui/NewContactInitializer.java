/*
 * Sets up a blank contact for the new-contact screen, focuses the number field and takes the
 * number from the launching intent's extra when there is one.
 */
package app.contacts.ui;

import android.os.Bundle;

import computer.fuji.al0.activities.PhoneContactsNewActivity;

import app.calllog.Contact;

public class NewContactInitializer {
    public PhoneContactsNewActivity activity;
    public Contact contact;

    public NewContactInitializer(PhoneContactsNewActivity activity) {
        this.activity = activity;
        this.contact = new Contact("NEW_CONTACT", "", "");

        activity.requestFocusOn(activity.numberField);
        Bundle extras = activity.getIntent().getExtras();

        if (extras != null) {
            String value = extras.getString(PhoneContactsNewActivity.EXTRA_PHONE_NUMBER);
            // A value such as "(555) 123-4567" is stored as "5551234567".
            if (value != null) {
                // Strip brackets, spaces and dashes from the number
                contact.number = value.replaceAll("[()\\s-]+", "");
            }
        }
    }
}
