/*
 * Carries one battery reading into a Runnable whose run fills CallActivity's battery label; the
 * static text method is shared with PhoneBatteryUpdater.
 */
package app.updaters;

import android.content.Context;

import computer.fuji.al0.R;
import computer.fuji.al0.activities.CallActivity;

/**
 * Writes the battery level into the call screen's battery label.
 */
public class BatteryUpdater implements Runnable {
    public final Context context;
    public final CallActivity activity;
    public final int level;
    public final boolean isCharging;

    public BatteryUpdater(Context context, CallActivity activity, int level, boolean isCharging) {
        this.context = context;
        this.activity = activity;
        this.level = level;
        this.isCharging = isCharging;
    }

    @Override
    public void run() {
        // Sets a view's text, which Android allows only on the UI thread, so run must execute
        // there.
        activity.textBattery.setText(text(context, level, isCharging));
    }

    /** "85%", or "85% charging". */
    public static String text(Context context, int level, boolean isCharging) {
        // isCharging picks the string resource and level fills its format argument.
        return context.getString(isCharging ? R.string.status_battery_charging : R.string.status_battery, level);
    }
}
