// SKELETON: replaced by the area's real class.
package app.camera;

import android.content.Context;
import android.content.SharedPreferences;

public class TimerPrefs {
    public static SharedPreferences preferences;

    public static void prepareStart(Context context) { }
    public static void prepareStop(Context context) { }
    public static void setRunning(Context context, boolean running) { }
}
