/*
 * Fills PhoneContactActivity's battery label with the same wording the call screen gets, by
 * reusing BatteryUpdater.text.
 */
package app.updaters;

import android.content.Context;

import computer.fuji.al0.activities.PhoneContactActivity;

/**
 * Writes the battery level into the contact screen's battery label.
 */
public class PhoneBatteryUpdater implements Runnable {
    public final Context context;
    public final PhoneContactActivity activity;
    public final int level;
    public final boolean isCharging;

    public PhoneBatteryUpdater(Context context, PhoneContactActivity activity, int level, boolean isCharging) {
        this.context = context;
        this.activity = activity;
        this.level = level;
        this.isCharging = isCharging;
    }

    @Override
    public void run() {
        // Changes a view, so this must run on the UI thread.
        activity.textBattery.setText(BatteryUpdater.text(context, level, isCharging));
    }
}
