// SKELETON: replaced by the area's real class.
package app.screens;

import android.app.Fragment;

public class TimerActivity extends Fragment {
    public void showElapsedTime(int ticks) { }
    public void setRunning(boolean running) { }
    public void setResetEnabled(boolean enabled) { }
}
