/*
 * Carries an operator name and signal level into a Runnable that sets CallActivity's signal label;
 * its static text method is also used by PhoneSignalUpdater.
 */
package app.updaters;

import android.content.Context;

import computer.fuji.al0.R;
import computer.fuji.al0.activities.CallActivity;

/**
 * Writes the operator and the signal level into the call screen's signal label.
 */
public class SignalUpdater implements Runnable {
    public final Context context;
    public final CallActivity activity;
    public final int level;
    public final String operator;

    public SignalUpdater(Context context, CallActivity activity, int level, String operator) {
        this.context = context;
        this.activity = activity;
        this.level = level;
        this.operator = operator;
    }

    @Override
    public void run() {
        // Changes a view, so run belongs on the UI thread.
        activity.textSignal.setText(text(context, level, operator));
    }

    /** "Operator 3/4": the level is SignalStrength's, 0 to 4. */
    public static String text(Context context, int level, String operator) {
        // trim drops spaces the format leaves at either end, as when the operator text is empty.
        return context.getString(R.string.status_signal, operator, level).trim();
    }
}
