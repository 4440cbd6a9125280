/*
 * Switches the given clock activity into alarm mode as soon as the controller is constructed.
 */
package app.contacts.ui;

import computer.fuji.al0.activities.ClockActivity;

public class AlarmModeController {
    public ClockActivity activity;

    public AlarmModeController(ClockActivity activity) {
        this.activity = activity;
        this.activity.setMode(ClockActivity.Mode.ALARM);
    }
}
