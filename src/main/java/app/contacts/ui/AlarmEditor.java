/*
 * Holds an alarm's label and enabled flag, and on construction shows an empty label with the alarm
 * enabled on the given activity.
 */
package app.contacts.ui;

import computer.fuji.al0.activities.ClockSetAlarmActivity;

public class AlarmEditor {
    public boolean enabled = true;
    public String label;
    public ClockSetAlarmActivity activity;

    public AlarmEditor(ClockSetAlarmActivity activity) {
        this.activity = activity;
        this.label = "";
        this.activity.showAlarm(this.label, enabled);
    }
}
