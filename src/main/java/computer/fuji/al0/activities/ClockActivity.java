// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;

public class ClockActivity extends Activity {
    public enum Mode { ALARM, TIMER, STOPWATCH }

    public void setMode(Mode mode) { }
}
