/*
 * Receives incoming SMS for an open contact screen and acts only when the sender's normalized
 * number equals the shown contact's normalized number. It first marks the already-loaded unread
 * inbound texts read, then appends the new message to the controller's list and to the activity.
 * Because markSmsRead runs before the add, this call does not mark the new message itself.
 */
package app.contacts.ui;

import computer.fuji.al0.services.SmsReceiverService;

import common.system.phone.helpers.PhoneNumbers;
import app.calllog.Interaction;
import app.calllog.Message;

public class SmsArrivalHandler implements SmsReceiverService.SmsListener {
    public final PhoneContactController controller;

    public SmsArrivalHandler(PhoneContactController controller) {
        this.controller = controller;
    }

    @Override
    public void onSmsReceived(Message sms) {
        String incomingNumber = PhoneNumbers.normalize(sms.sender.number);
        String existingNumber = PhoneNumbers.normalize(this.controller.contact.number);
        if (incomingNumber.equals(existingNumber)) {
            this.controller.markSmsRead();
            Interaction interaction = Interaction.fromSms(sms);
            this.controller.messages.add(interaction);
            this.controller.activity.addInteraction(interaction);
        }
    }
}
