/*
 * Click handler that wipes a contact's history: it deletes the SMS conversation and the call
 * history for the holder's contact, reloads the holder's messages, hands them to the activity and
 * closes the dialog.
 */
package app.contacts.ui;

import android.view.View;

import computer.fuji.al0.services.SmsService;

import app.camera.CallUtils;
import app.views.FileItemView;

public class ContactActionListener implements View.OnClickListener {
    public final PhoneContactController holder;
    public final FileItemView item;

    public ContactActionListener(PhoneContactController holder, FileItemView item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        SmsService.deleteConversation(holder.activity, holder.contact);
        CallUtils.deleteCallHistory(holder.activity, holder.contact);
        // setInteractions is passed holder.messages only after loadMessages runs, so it gets
        // whatever that reload left there.
        holder.loadMessages();
        holder.activity.setInteractions(holder.messages);
        holder.activity.dismissDialog(item);
    }
}
