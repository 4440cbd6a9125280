// SKELETON: replaced by the area's real class.
package computer.fuji.al0.activities;

import android.app.Activity;
import android.widget.TextView;

import computer.fuji.al0.components.Button;

public class ClockAddTimerActivity extends Activity {
    public TextView timerText;
    public Button btnStart;
    public Button btnDelete;
}
