package app.contacts.ui;

import java.util.TimerTask;

/**
 * One-shot task: it reloads on the timer thread, then passes the UI update to the UI thread.
 */
public class RefreshTask extends TimerTask {
    public final PhoneContactController controller;
    public final boolean keepRefreshing;

    public RefreshTask(PhoneContactController controller, boolean keepRefreshing) {
        this.controller = controller;
        this.keepRefreshing = keepRefreshing;
    }

    @Override
    public void run() {
        this.controller.loadMessages();
        this.controller.activity.runOnUiThread(new RefreshUiTask(this));
    }
}
