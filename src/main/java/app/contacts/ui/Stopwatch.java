/*
 * Stopwatch that counts tenths of a second on a Timer and saves its state to shared preferences.
 * start stores a start time moved back by the elapsed ticks, then schedules TickTask every 100 ms
 * to advance elapsedTime. stop saves the tick count, marks the stopwatch as not running and
 * cancels the timer.
 */
package app.contacts.ui;

import android.content.Context;

import java.util.Timer;

import app.camera.TimerPrefs;
import app.screens.TimerActivity;

public class Stopwatch {
    public Timer timer;
    public Context context;
    public TimerActivity host;
    // Elapsed time in 100 ms ticks
    public int elapsedTime = 0;
    public boolean running = false;

    public Stopwatch(TimerActivity host) {
        this.host = host;
        this.context = host.getContext();
    }

    /**
     * Does nothing before the first start, while timer is still null.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void stop() {
        TimerPrefs.prepareStop(context);
        TimerPrefs.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        TimerPrefs.preferences.edit().putInt(TimerPrefs.STOPWATCH_ELAPSED_TIME_KEY, elapsedTime).apply();

        TimerPrefs.setRunning(context, false);
        cancelTimer();
        host.setRunning(false);
    }

    public final void start() {
        TimerPrefs.prepareStart(context);
        // Moving the start back keeps the count going: 25 ticks is 2500 ms, so the stored start is
        // 2.5 s before now.
        long startTime = System.currentTimeMillis() - elapsedTime * 100;
        TimerPrefs.preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        TimerPrefs.preferences.edit().putLong(TimerPrefs.STOPWATCH_START_TIME_KEY, startTime).apply();
        TimerPrefs.setRunning(context, true);
        host.showElapsedTime(elapsedTime);

        // Each start creates a new Timer, and cancelTimer cancels only the most recent one.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TickTask(this), 100, 100);
        host.setRunning(true);
        host.setResetEnabled(true);
    }
}
