/*
 * Click handler for deleting the holder's stored contact. It removes the contact row from the
 * Android contacts provider by id, drops the matching entry from the repository's cached list and
 * records it as the deleted contact. It then refreshes the holder for the same number, shows it
 * and leaves edit mode. The dialog item is dismissed whether or not a contact was deleted.
 */
package app.contacts.ui;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import app.calllog.Contact;
import app.camera.ContactsRepository;
import app.views.FileItemView;

public class ContactDeleteListener implements View.OnClickListener {
    public final PhoneContactController holder;
    public final FileItemView item;

    public ContactDeleteListener(PhoneContactController holder, FileItemView item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only a stored contact is deleted. For an unknown number the dialog just closes.
        if (!holder.isUnknownNumber) {
            Context context = holder.activity;
            Contact contact = holder.contact;
            // A blank or whitespace-only id skips both the provider delete and the cache scan, but
            // the screen refresh below still runs.
            if (contact.id.trim().length() > 0) {
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.id);
                context.getContentResolver().delete(uri, null, null);
                // The scan stops at the first cached entry with this id, and deletedContact is set
                // only when such an entry is found.
                for (int i = 0; i < ContactsRepository.cachedContacts.size(); i++) {
                    if (ContactsRepository.cachedContacts.get(i).id.equals(contact.id)) {
                        ContactsRepository.cachedContacts.remove(i);
                        ContactsRepository.deletedContact = contact;
                        break;
                    }
                }
            }
            holder.setContact(holder.contact.number);
            holder.activity.showContact(holder.contact, holder.isUnknownNumber);

            holder.activity.setEditMode(false);
            holder.isConnected = false;
        }
        holder.activity.dismissDialog(item);
    }
}
