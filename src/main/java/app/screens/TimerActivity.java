package app.screens;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import app.camera.TimerPrefs;
import app.contacts.ui.Stopwatch;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;

/**
 * The stopwatch tab (despite its name). On create it takes up the saved state: a running stopwatch
 * counts on from its saved start, a stopped one shows its saved count.
 */
public class TimerActivity extends Fragment {
    public TextView textTime;
    public Button btnStartStop;
    public Button btnReset;
    public Stopwatch stopwatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock_stopwatch, container, false);
        textTime = view.findViewById(R.id.fragment_clock_stopwatch_text_time);
        btnStartStop = view.findViewById(R.id.fragment_clock_stopwatch_button_start_stop);
        btnReset = view.findViewById(R.id.fragment_clock_stopwatch_button_reset);

        stopwatch = new Stopwatch(this);
        SharedPreferences preferences = TimerPrefs.open(getContext());
        if (preferences.getBoolean(TimerPrefs.STOPWATCH_RUNNING_KEY, false)) {
            long startTime = preferences.getLong(TimerPrefs.STOPWATCH_START_TIME_KEY, 0);
            stopwatch.elapsedTime = (int) ((System.currentTimeMillis() - startTime) / 100);
            stopwatch.start();
        } else {
            stopwatch.elapsedTime = preferences.getInt(TimerPrefs.STOPWATCH_ELAPSED_TIME_KEY, 0);
            showElapsedTime(stopwatch.elapsedTime);
            setRunning(false);
            setResetEnabled(stopwatch.elapsedTime > 0);
        }

        btnStartStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stopwatch.running) {
                    stopwatch.stop();
                } else {
                    stopwatch.start();
                }
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No more ticks first, then stop saves the zero count.
                stopwatch.cancelTimer();
                stopwatch.elapsedTime = 0;
                stopwatch.stop();
                showElapsedTime(0);
                setResetEnabled(false);
            }
        });
        return view;
    }

    /** The saved state stays, so a running stopwatch counts on when the screen opens again. */
    @Override
    public void onDestroyView() {
        stopwatch.cancelTimer();
        super.onDestroyView();
    }

    /** Ticks of 100 ms as minutes, seconds and tenths: 754 ticks read "01:15.4". */
    public void showElapsedTime(int ticks) {
        textTime.setText(String.format(Locale.US, "%02d:%02d.%d", ticks / 600, (ticks / 10) % 60, ticks % 10));
    }

    public void setRunning(boolean running) {
        stopwatch.running = running;
        btnStartStop.setText(running ? R.string.fragment_clock_stopwatch_stop : R.string.fragment_clock_stopwatch_start);
        btnStartStop.setIsActive(running);
    }

    public void setResetEnabled(boolean enabled) {
        btnReset.setIsDisabled(!enabled);
    }
}
