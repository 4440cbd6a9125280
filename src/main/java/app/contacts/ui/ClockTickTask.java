/*
 * Timer task that, on each run, posts to the fragment activity's UI thread an update setting the
 * clock text to the current time formatted by DateFormats.
 */
package app.contacts.ui;

import app.ui.DateFormats;

import java.util.Date;
import java.util.TimerTask;

public class ClockTickTask extends TimerTask {
    public final AlarmPresenter owner;

    public ClockTickTask(AlarmPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.view.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Date date = new Date();
                owner.view.textTime.setText(DateFormats.formatTime(date));
            }
        });
    }
}
