/*
 * Background thread that reloads the contact's messages through the controller, then, on the UI
 * thread, hands the list to the activity and scrolls to the given position. The list and scroll
 * updates are posted only after loadMessages returns, so they always see the fresh list.
 */
package app.contacts.ui;

public class ContactLoader extends Thread {
    public final PhoneContactController controller;
    public final int position;

    public ContactLoader(PhoneContactController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        this.controller.loadMessages();
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.activity.setInteractions(controller.messages);
                controller.activity.interactionList.scrollToPosition(position);
            }
        });
    }
}
