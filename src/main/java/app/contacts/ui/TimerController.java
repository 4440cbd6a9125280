/*
 * Drives periodic reloads: start swaps in a new Timer whose UpdateTickTask fires each second, and
 * update forwards to ItemListLoader.reload.
 */
package app.contacts.ui;

import android.app.Activity;

import java.util.Timer;

/**
 * The timers tab's once-a-second tick: while started, each second reloads the timers list.
 */
public class TimerController {
    public Activity activity;
    public ItemListLoader loader;
    public Timer timer;

    public TimerController(Activity activity, ItemListLoader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public void start() {
        // Stops the previous Timer first so two never tick at once; a cancelled Timer cannot be
        // rescheduled.
        this.stop();
        this.timer = new Timer();
        // First tick 1000 ms after start, then every 1000 ms.
        this.timer.schedule(new UpdateTickTask(this), 1000, 1000);
    }

    public void stop() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void update() {
        this.loader.reload();
    }
}
