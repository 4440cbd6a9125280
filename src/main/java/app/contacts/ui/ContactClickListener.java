package app.contacts.ui;

import android.view.View;

import app.views.FileItemView;

/**
 * Opens the item view this listener was created for through the controller's activity.
 */
public class ContactClickListener implements View.OnClickListener {
    public final PhoneContactController controller;
    public final FileItemView contact;

    public ContactClickListener(PhoneContactController controller, FileItemView contact) {
        this.controller = controller;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        controller.activity.openItem(contact);
    }
}
