/*
 * Tests the calculator through CalculatorActivity in two ways: by touching numpad keys as a person
 * would, and by sending keys to the presenter's onKeyPressed. "<" and "C" act as delete and clear
 * keys.
 */
package app.contacts.ui;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;
import app.calllog.NumpadKey;
import computer.fuji.al0.activities.CalculatorActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorPresenterTest {
    @Test
    public void touchedKeysAreEvaluatedLeftToRight() {
        CalculatorActivity a = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Evaluated left to right, 12+3 then ×2 gives 30, where operator precedence would give 18.
        for (char c : "12+3×2=".toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            a.numpad.findViewsWithText(keys, "" + c, View.FIND_VIEWS_WITH_TEXT);
            // A down followed by an up makes the Numpad report one typed key.
            keys.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            keys.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        assertEquals("30", a.textDisplay.getText().toString());
        a.buttonClear.performClick();
        assertEquals("0", a.textDisplay.getText().toString());
        assertFalse(a.buttonDelete.isEnabled());
        a.buttonClose.performClick();
        assertTrue(a.isFinishing());
    }

    static String type(CalculatorPresenter p, String keys) {
        for (char c : keys.toCharArray()) {
            p.onKeyPressed(new NumpadKey("" + c));
        }
        // The presenter keeps its state between calls, so each string continues from the last.
        return p.activity.textDisplay.getText().toString();
    }

    @Test
    public void pointDivisionOperatorsClearAndDelete() {
        CalculatorPresenter p = Robolectric.buildActivity(CalculatorActivity.class).setup().get().presenter;
        // A second point is ignored, and a leading one gains a 0.
        assertEquals("0.5+0.", type(p, "..5.+."));
        assertEquals("1", type(p, "5="));
        // A later operator replaces the one before it, so only ÷ stays.
        assertEquals("4÷", type(p, "4+−÷"));
        // Continues from 4÷, giving 4÷8 = 0.5.
        assertEquals("0.5", type(p, "8="));
        assertEquals("Error", type(p, "7÷0="));
        assertEquals("0", type(p, "<"));
        assertEquals("5", type(p, "12<<5"));
        assertEquals("-2", type(p, "C3−5="));
        assertEquals("0", type(p, "<<"));
    }
}
