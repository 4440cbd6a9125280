/*
 * Timer task for the contact screen's call bar: each run posts a UI-thread update that writes the
 * duration from InCallService, formatted by DateFormats, into the call-duration text. Timer runs
 * its tasks off the UI thread, hence the runOnUiThread call.
 */
package app.contacts.ui;

import app.ui.DateFormats;
import computer.fuji.al0.services.InCallService;

import java.util.TimerTask;

public class ContactDurationTask extends TimerTask {
    public final PhoneContactController controller;

    public ContactDurationTask(PhoneContactController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int duration = InCallService.getDurationSeconds();
                controller.activity.textCallDuration.setText(DateFormats.formatDuration(duration));
            }
        });
    }
}
