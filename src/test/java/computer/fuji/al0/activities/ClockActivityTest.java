/*
 * Tests ClockActivity's three tabs (alarm clock, timers list and stopwatch) and the two forms it
 * starts, ClockSetAlarmActivity and ClockAddTimerActivity. Each tab is a fragment found by its
 * Mode name. A started form is rebuilt from the exact intent the clock launched. Timer threads
 * update views by posting to the main looper, so values are polled with await. State saved through
 * AlarmSchedule, MediaRepository and TimerPrefs is read back directly, and every clock made by
 * open() is torn down after each test.
 */
package computer.fuji.al0.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.calllog.TimedRecord;
import app.camera.AlarmSchedule;
import app.camera.MediaRepository;
import app.camera.TimerPrefs;
import app.fragments.ClockFragment;
import app.screens.ContactListActivity;
import app.screens.TimerActivity;
import computer.fuji.al0.R;

@RunWith(RobolectricTestRunner.class)
public class ClockActivityTest {
    /**
     * Holds the controller of every ClockActivity built by open(), so that close() can tear down
     * all of them after the test.
     */
    ArrayList<ActivityController<ClockActivity>> opened = new ArrayList<>();

    ActivityController<ClockActivity> open() {
        opened.add(Robolectric.buildActivity(ClockActivity.class).setup());
        return opened.get(opened.size() - 1);
    }

    @After
    public void close() {
        // Calls pause, stop and destroy in lifecycle order, so each clock goes through its own
        // teardown before the next test starts.
        for (ActivityController<ClockActivity> c : opened) c.pause().stop().destroy();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until c holds, up to 3 s: the Timer threads post to it. */
    static void await(BooleanSupplier c) throws InterruptedException {
        // 150 rounds of 20 ms give the 3 s limit; the final assert turns a timeout into a test
        // failure instead of a hang.
        for (int i = 0; i < 150 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(c.getAsBoolean());
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails if the screen started is not of the expected class; the new instance is built from
        // that same intent so it receives its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static Object tab(ClockActivity clock, ClockActivity.Mode mode) {
        // Tabs are tagged with the Mode's name, so the alarm tab is found under "ALARM".
        return clock.getFragmentManager().findFragmentByTag(mode.name());
    }

    static void press(View numpad, String key) {
        ArrayList<View> keys = new ArrayList<>();
        // Presses the first view whose text matches the key label with a down then an up touch
        // event; if no view has that label, get(0) throws.
        numpad.findViewsWithText(keys, key, View.FIND_VIEWS_WITH_TEXT);
        keys.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        keys.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void clockTabShowsTimeAndTheAlarmSetThenCancelled() throws Exception {
        ActivityController<ClockActivity> c = open();
        ClockFragment clock = (ClockFragment) tab(c.get(), ClockActivity.Mode.ALARM);
        assertTrue(c.get().btnAlarm.isActive);
        // The time text is written from a Timer thread, so it is polled until it reads as HH:MM.
        await(() -> text(clock.textTime).matches("\\d\\d:\\d\\d"));
        assertEquals("No alarm set", text(clock.textAlarm));

        clock.btnSetAlarm.performClick();
        ClockSetAlarmActivity form = next(c.get(), ClockSetAlarmActivity.class);
        assertEquals("", form.labelInput.getText().toString());
        assertTrue(form.btnEnabled.isActive);
        form.timePicker.setHour(7);
        form.timePicker.setMinute(5);
        form.btnSave.performClick();
        assertTrue(form.isFinishing());
        // The alarm text is checked only after a pause and resume cycle, which is when the tab
        // shows the newly saved 07:05.
        c.pause().resume();
        assertEquals("Alarm set 07:05", text(clock.textAlarm));

        clock.btnCancelAlarm.performClick();
        assertEquals("No alarm set", text(clock.textAlarm));
        assertTrue(clock.btnCancelAlarm.isDisabled);
    }

    @Test
    public void alarmIsSetAtTheNextOccurrenceOpeningTheClockUnlessDisabled() {
        ClockSetAlarmActivity form = Robolectric.buildActivity(ClockSetAlarmActivity.class).setup().get();
        // Turning enabled off before saving leaves AlarmSchedule with no next alarm.
        form.btnEnabled.performClick();
        assertFalse(form.btnEnabled.isActive);
        form.btnSave.performClick();
        assertNull(AlarmSchedule.getNextAlarm(form));

        form = Robolectric.buildActivity(ClockSetAlarmActivity.class).setup().get();
        // A time one minute in the past moves to the next day; for example, set at 10:00:30 for
        // 09:59, the wait is about 23 h 58 m 30 s, inside the 23 to 24 hour range.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        form.timePicker.setHour(past.get(Calendar.HOUR_OF_DAY));
        form.timePicker.setMinute(past.get(Calendar.MINUTE));
        form.btnSave.performClick();
        long wait = AlarmSchedule.getNextAlarm(form).getTime() - System.currentTimeMillis();
        assertTrue(wait > 23 * 3600_000L && wait <= 24 * 3600_000L);
        // The system alarm clock entry must open ClockActivity when shown.
        Intent shown = shadowOf(AlarmSchedule.manager(form).getNextAlarmClock().getShowIntent()).getSavedIntent();
        assertEquals(ClockActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void timerIsAddedListedNewestFirstFinishesAndIsCleared() throws Exception {
        // Stores an older 600-second timer named "old" at time 0; it must list after the new
        // timer.
        MediaRepository.save(RuntimeEnvironment.getApplication(), new TimedRecord("old", 0, "old", 600));
        ActivityController<ClockActivity> c = open();
        c.get().btnTimer.performClick();
        ContactListActivity timers = (ContactListActivity) tab(c.get(), ClockActivity.Mode.TIMER);
        timers.addButton.performClick();
        ClockAddTimerActivity add = next(c.get(), ClockAddTimerActivity.class);
        assertTrue(add.btnStart.isDisabled && add.btnDelete.isDisabled);
        // After the keys and one delete the display reads 1m 30s: splitDigits reads pairs from the
        // right, so the held digits give 30 seconds and then 1 minute.
        for (String key : new String[] {"1", "3", "#", "0", "0"}) press(add.numpad, key);
        add.btnDelete.performClick();
        assertEquals("1m 30s", text(add.timerText));
        add.btnStart.performClick();
        assertTrue(add.isFinishing());

        c.pause().resume();
        idle();
        View row = timers.recordsList.getChildAt(0);
        // The row shows the set length and then the time left, which has already dropped to 1m 2x
        // s by the time it is drawn.
        assertTrue(text(row.findViewById(R.id.list_items_list_item_text)).matches("1m 30s  1m 2\\ds"));
        assertTrue(text(timers.recordsList.getChildAt(1).findViewById(R.id.list_items_list_item_text)).startsWith("old  9m"));
        // The marker stays hidden while the timer runs and becomes visible once it has finished.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.list_items_list_item_is_marked).getVisibility());
        // Paused, the tab's reload tick (real time) stops; the rows count down on the looper's clock.
        c.pause();
        idle();
        // 91 s of looper time passes the 90-second timer's end, so the row's marker turns visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_items_list_item_is_marked).getVisibility());

        // a tap selects, a second tap clears the selection
        row.performClick();
        assertFalse(timers.clearButton.isDisabled);
        row.performClick();
        assertTrue(timers.clearButton.isDisabled);
        // Two rounds of selecting the first row and clearing remove both timers; the result is
        // checked on screen and in storage.
        for (int i = 0; i < 2; i++) {
            timers.recordsList.getChildAt(0).performClick();
            timers.clearButton.performClick();
            idle();
        }
        assertEquals(View.VISIBLE, timers.emptyView.getVisibility());
        assertTrue(MediaRepository.loadRecords(c.get()).isEmpty());
    }

    @Test
    public void closedClockStopsTheTimerRowsCountdowns() {
        MediaRepository.save(RuntimeEnvironment.getApplication(), new TimedRecord("t", 0, "t", 30));
        ActivityController<ClockActivity> c = Robolectric.buildActivity(ClockActivity.class).setup();
        c.get().btnTimer.performClick();
        idle();
        ContactListActivity timers = (ContactListActivity) tab(c.get(), ClockActivity.Mode.TIMER);
        View marker = timers.recordsList.getChildAt(0).findViewById(R.id.list_items_list_item_is_marked);
        // After destroy, 60 s of looper time would run past the 30-second timer, yet its marker
        // stays hidden, so the row countdown ended with the clock.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.INVISIBLE, marker.getVisibility());
    }

    @Test
    public void clockTurnedOnTheTimersOrStopwatchTabComesBackInAlarmMode() {
        // After recreate the clock is back on the alarm tab; switching again must still show the
        // chosen tab's view.
        for (ClockActivity.Mode mode : new ClockActivity.Mode[] {ClockActivity.Mode.TIMER, ClockActivity.Mode.STOPWATCH}) {
            ActivityController<ClockActivity> c = open();
            c.get().setMode(mode);
            c.recreate();
            assertTrue(c.get().btnAlarm.isActive);
            assertTrue(((ClockFragment) tab(c.get(), ClockActivity.Mode.ALARM)).textTime.isShown());
            c.get().setMode(mode);
            assertTrue(((android.app.Fragment) tab(c.get(), mode)).getView().isShown());
        }
    }

    @Test
    public void stopwatchCountsStopsResumesAndResets() throws Exception {
        ActivityController<ClockActivity> c = open();
        c.get().btnStopwatch.performClick();
        TimerActivity watch = (TimerActivity) tab(c.get(), ClockActivity.Mode.STOPWATCH);
        assertEquals("00:00.0", text(watch.textTime));
        watch.btnStartStop.performClick();
        // An elapsed count of at least 3 together with changed text shows that the watch is
        // running.
        await(() -> watch.stopwatch.elapsedTime >= 3 && !text(watch.textTime).equals("00:00.0"));

        watch.btnStartStop.performClick();
        idle();
        String kept = text(watch.textTime);
        // After stopping, 300 ms of real time plus idling must leave the shown time unchanged.
        Thread.sleep(300);
        idle();
        assertEquals(kept, text(watch.textTime));

        watch.btnStartStop.performClick();
        await(() -> !text(watch.textTime).equals(kept));
        watch.btnReset.performClick();
        idle();
        assertEquals("00:00.0", text(watch.textTime));
        assertFalse(watch.stopwatch.running);
    }

    @Test
    public void timerDigitsSplitFromTheRight() {
        ClockAddTimerActivity add = Robolectric.buildActivity(ClockAddTimerActivity.class).setup().get();
        // Pairs are taken from the right: "12345" gives 45, then 23, then the leftover 1; "99"
        // leaves the other two parts empty.
        assertArrayEquals(new String[] {"45", "23", "1"}, add.display.splitDigits("12345"));
        assertArrayEquals(new String[] {"99", "", ""}, add.display.splitDigits("99"));
        assertEquals("0s", text(add.timerText));
    }

    @Test
    public void stopwatchStartIsSavedBackDatedAndAReopenedClockCountsOnFromIt() {
        ActivityController<ClockActivity> c = open();
        c.get().setMode(ClockActivity.Mode.STOPWATCH);
        TimerActivity watch = (TimerActivity) tab(c.get(), ClockActivity.Mode.STOPWATCH);
        // With elapsedTime 25, the start is saved as now minus 2500 ms, so one unit is 100 ms.
        // Because the start is back-dated, another clock can work out the elapsed time from it.
        watch.stopwatch.elapsedTime = 25;
        watch.btnStartStop.performClick();
        long start = TimerPrefs.preferences.getLong(TimerPrefs.STOPWATCH_START_TIME_KEY, 0);
        assertEquals(System.currentTimeMillis() - 2500, start, 200);

        // A second clock reads the same saved start and is already running at 25 or more; stopping
        // it there makes a third clock open stopped at the same count, within one unit.
        ClockActivity reopened = open().get();
        reopened.setMode(ClockActivity.Mode.STOPWATCH);
        TimerActivity again = (TimerActivity) tab(reopened, ClockActivity.Mode.STOPWATCH);
        assertTrue(again.stopwatch.running && again.stopwatch.elapsedTime >= 25);
        again.btnStartStop.performClick();

        ClockActivity third = open().get();
        third.setMode(ClockActivity.Mode.STOPWATCH);
        TimerActivity stopped = (TimerActivity) tab(third, ClockActivity.Mode.STOPWATCH);
        assertFalse(stopped.stopwatch.running);
        assertEquals(again.stopwatch.elapsedTime, stopped.stopwatch.elapsedTime, 1);
    }
}
