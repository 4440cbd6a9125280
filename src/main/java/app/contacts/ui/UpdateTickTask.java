/*
 * Timer task that posts the holder's update to the activity's UI thread on each run, so update
 * never runs on the timer thread.
 */
package app.contacts.ui;

import java.util.TimerTask;

public class UpdateTickTask extends TimerTask {
    public final TimerController holder;

    public UpdateTickTask(TimerController holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.update();

            }
        });
    }
}
