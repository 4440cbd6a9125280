/*
 * Lets the user switch the clock screen among alarm, timer and stopwatch modes, one fragment each,
 * and Close finishes the activity. setMode is the only path for a switch. One fragment transaction
 * adds the chosen mode's fragment the first time, shows it on later calls, and hides every other
 * mode's fragment that exists. The three buttons then mirror the mode. The fragment manager's
 * tags, which are the enum names, are the only record of which fragments exist.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import app.contacts.ui.AlarmModeController;
import app.fragments.ClockFragment;
import app.screens.ContactListActivity;
import app.screens.TimerActivity;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;

/**
 * The clock: alarm, timers and stopwatch, one fragment per mode. Each fragment is added the first
 * time its mode is chosen, then shown and hidden, so a hidden one keeps its state.
 */
public class ClockActivity extends Activity {
    public enum Mode { ALARM, TIMER, STOPWATCH }

    /**
     * The mode last passed to setMode; null until the first call.
     */
    public Mode mode;
    public Button btnAlarm;
    public Button btnTimer;
    public Button btnStopwatch;
    public Button btnClose;
    public AlarmModeController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tabs are not restored: AlarmModeController puts the clock in alarm mode, and a restored
        // tab would be shown or hidden before its view exists.
        super.onCreate(null);
        setContentView(R.layout.activity_clock);

        btnAlarm = findViewById(R.id.clock_activity_button_alarm);
        btnTimer = findViewById(R.id.clock_activity_button_timer);
        btnStopwatch = findViewById(R.id.clock_activity_button_stopwatch);
        btnClose = findViewById(R.id.clock_activity_button_close);

        btnAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(Mode.ALARM);
            }
        });
        btnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(Mode.TIMER);
            }
        });
        btnStopwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMode(Mode.STOPWATCH);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created only after every button and listener is in place, since a setMode call from the
        // controller reads the buttons.
        controller = new AlarmModeController(this);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every mode is visited so that only the chosen fragment ends visible. For example,
        // choosing TIMER after ALARM adds a new TIMER fragment and hides the ALARM one; choosing
        // ALARM again shows the kept ALARM fragment and hides TIMER.
        for (Mode each : Mode.values()) {
            Fragment fragment = manager.findFragmentByTag(each.name());
            if (each == mode && fragment == null) {
                transaction.add(R.id.clock_activity_container, newFragment(each), each.name());
            } else if (each == mode) {
                transaction.show(fragment);
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commitNow applies the transaction before returning, so the next setMode finds the
        // fragment just added by its tag; a deferred commit could let two quick taps add the same
        // mode twice.
        transaction.commitNow();

        btnAlarm.setIsActive(mode == Mode.ALARM);
        btnTimer.setIsActive(mode == Mode.TIMER);
        btnStopwatch.setIsActive(mode == Mode.STOPWATCH);
    }

    /**
     * Returns a new instance on every call and is only called when no fragment with the mode's tag
     * exists; ALARM falls to the default branch.
     */
    public static Fragment newFragment(Mode mode) {
        switch (mode) {
            case TIMER:
                return new ContactListActivity();
            case STOPWATCH:
                return new TimerActivity();
            default:
                return new ClockFragment();
        }
    }
}
