/*
 * Timer task for one refresh pass: it reloads the controller's messages on the timer thread, then
 * posts a RefreshUiTask carrying this task's last flag to the UI thread to show them.
 */
package app.contacts.ui;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {
    public final PhoneContactController controller;
    public final boolean last;

    public RefreshTask(PhoneContactController controller, boolean last) {
        this.controller = controller;
        this.last = last;
    }

    @Override
    public void run() {
        this.controller.loadMessages();
        this.controller.activity.runOnUiThread(new RefreshUiTask(this));
    }
}
