/*
 * Timer task that adds one tick to the stopwatch count on the timer thread, then shows the new
 * count on the UI thread.
 */
package app.contacts.ui;

import java.util.TimerTask;

public class TickTask extends TimerTask {
    public final Stopwatch stopwatch;

    public TickTask(Stopwatch stopwatch) {
        this.stopwatch = stopwatch;
    }

    @Override
    public void run() {
        stopwatch.elapsedTime++;
        stopwatch.host.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopwatch.host.showElapsedTime(stopwatch.elapsedTime);
            }
        });
    }
}
