/*
 * Checks the order of listener callbacks that a Numpad reports for touch events sent to its key
 * views. A full press of 5 gives down, typed, then up with the tone to stop. A cancelled press of
 * # gives down and up but no typed. A key marked disabled reports nothing.
 */
package computer.fuji.al0.components;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.calllog.NumpadKey;

@RunWith(RobolectricTestRunner.class)
public class NumpadTest {

    /**
     * Dispatching straight to the key view skips the Numpad parent's interception, so only the
     * key's own touch handling runs; each call obtains a fresh event with down time and event time
     * both set to now.
     */
    public static void touch(View key, int action) {
        long now = SystemClock.uptimeMillis();
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void aPressSendsDownThenTypedAndUpWithTheToneToStop() {
        Numpad numpad = new Numpad(RuntimeEnvironment.getApplication(), null);
        List<String> events = new ArrayList<>();
        numpad.setNumpadEventsListener(new Numpad.NumpadEventsListener() {
            @Override
            public void onKeyDown(NumpadKey key) {
                events.add("down " + key.value);
            }

            @Override
            public void onKeyUp(NumpadKey key, boolean shouldStopTone) {
                events.add("up " + key.value + " " + shouldStopTone);
            }

            @Override
            public void onKeyTyped(NumpadKey key) {
                events.add("typed " + key.value);
            }
        });
        // Rows are the Numpad's children and keys are each row's children; per the expected
        // events, row 1 column 1 reports "5" and row 3 column 2 reports "#".
        View five = ((ViewGroup) numpad.getChildAt(1)).getChildAt(1);
        View hash = ((ViewGroup) numpad.getChildAt(3)).getChildAt(2);

        touch(five, MotionEvent.ACTION_DOWN);
        touch(five, MotionEvent.ACTION_UP);
        touch(hash, MotionEvent.ACTION_DOWN);
        // A cancel still ends with "up # true" but adds no "typed #", so only a press released
        // with ACTION_UP counts as typed.
        touch(hash, MotionEvent.ACTION_CANCEL);
        ((Button) hash).setIsDisabled(true);
        // Once the key is disabled, this down adds nothing to events, which is why the list ends
        // after "up # true".
        touch(hash, MotionEvent.ACTION_DOWN);

        assertEquals(List.of("down 5", "typed 5", "up 5 true", "down #", "up # true"), events);
    }
}
