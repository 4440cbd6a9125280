/*
 * Names the stopwatch's preference keys and opens the same app-private preferences file that
 * MediaRepository uses, keeping it in a static field. Every method opens the file again, so the
 * field always holds the last one opened. prepareStart and prepareStop do nothing beyond
 * refreshing that field.
 */
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stopwatch's saved state in the app's SharedPreferences: whether it runs, its back-dated
 * start time (written by Stopwatch.start) and its tick count when stopped (Stopwatch.stop).
 */
public class TimerPrefs {
    public static final String STOPWATCH_RUNNING_KEY = "STOPWATCH_RUNNING_KEY";
    public static final String STOPWATCH_START_TIME_KEY = "STOPWATCH_START_TIME_KEY";
    public static final String STOPWATCH_ELAPSED_TIME_KEY = "STOPWATCH_ELAPSED_TIME_KEY";

    public static SharedPreferences preferences;

    /** Opens the preferences into the static field and returns them. */
    public static SharedPreferences open(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences;
    }

    public static void prepareStart(Context context) {
        open(context);
    }

    public static void prepareStop(Context context) {
        open(context);
    }

    public static void setRunning(Context context, boolean running) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        open(context).edit().putBoolean(STOPWATCH_RUNNING_KEY, running).apply();
    }
}
