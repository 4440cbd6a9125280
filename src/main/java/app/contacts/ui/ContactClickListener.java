/*
 * Click listener bound to one file item view; a click on any view hands that item to the
 * controller's activity, which opens it.
 */
package app.contacts.ui;

import android.view.View;

import app.views.FileItemView;

public class ContactClickListener implements View.OnClickListener {
    public final PhoneContactController controller;
    public final FileItemView item;

    public ContactClickListener(PhoneContactController controller, FileItemView item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        controller.activity.openItem(item);
    }
}
