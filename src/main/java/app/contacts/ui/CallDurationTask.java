/*
 * Timer task that, on each tick, posts a UI-thread update writing the call duration from
 * InCallService, formatted by DateFormats, into the call screen's details text. The hop through
 * runOnUiThread is needed because Timer runs its tasks on its own background thread.
 */
package app.contacts.ui;

import app.ui.DateFormats;
import computer.fuji.al0.services.InCallService;

import java.util.TimerTask;

public class CallDurationTask extends TimerTask {
    public final CallController controller;

    public CallDurationTask(CallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int duration = InCallService.getDurationSeconds();
                controller.activity.textDetails.setText(DateFormats.formatDuration(duration));
            }
        });
    }
}
