/*
 * Fills PhoneContactActivity's signal label with the text SignalUpdater.text builds, so both
 * screens word the operator and level alike.
 */
package app.updaters;

import android.content.Context;

import computer.fuji.al0.activities.PhoneContactActivity;

/**
 * Writes the operator and the signal level into the contact screen's signal label.
 */
public class PhoneSignalUpdater implements Runnable {
    public final Context context;
    public final PhoneContactActivity activity;
    public final int level;
    public final String operator;

    public PhoneSignalUpdater(Context context, PhoneContactActivity activity, int level, String operator) {
        this.context = context;
        this.activity = activity;
        this.level = level;
        this.operator = operator;
    }

    @Override
    public void run() {
        // Changes a view, so this must run on the UI thread.
        activity.textSignal.setText(SignalUpdater.text(context, level, operator));
    }
}
