// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;

public class ClockSetAlarmActivity extends Activity {
    public void showAlarm(String label, boolean enabled) { }
}
