/*
 * Reads the next scheduled alarm and reflects it in the clock fragment. When an alarm exists, the
 * cancel button is enabled and the label reads the "alarm set" text followed by the formatted
 * time. Otherwise the cancel button is disabled and the no-alarm text is shown. The constructor
 * refreshes once, and refresh can be called again later.
 */
package app.contacts.ui;

import computer.fuji.al0.R;
import app.fragments.ClockFragment;
import app.camera.AlarmSchedule;
import app.ui.DateFormats;

import java.util.Date;
import java.util.Timer;

public class AlarmPresenter {
    public ClockFragment view;
    public Timer timer;
    public Date alarmTime;

    public AlarmPresenter(ClockFragment view) {
        this.view = view;
        this.refresh();
    }

    public void refresh() {
        this.alarmTime = AlarmSchedule.getNextAlarm(this.view.getContext());
        // A null next alarm means none is scheduled.
        if (alarmTime != null) {
            this.view.btnCancelAlarm.setIsDisabled(false);
            this.view.textAlarm.setText(this.view.getResources().getString(R.string.fragment_clock_clock_alarm_set_label).concat(" ").concat(DateFormats.formatTime(alarmTime)));
        } else {
            this.view.btnCancelAlarm.setIsDisabled(true);
            this.view.textAlarm.setText(this.view.getResources().getString(R.string.fragment_clock_clock_no_alarm_set));
        }
    }
}
