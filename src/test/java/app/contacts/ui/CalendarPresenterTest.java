/*
 * Tests CalendarActivity's month grid by flattening it to text: the title, seven weekday letters
 * from Sunday, then the day cells, with empty cells for days outside the month.
 */
package app.contacts.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.CalendarActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CalendarPresenterTest {
    /** The texts of the cells, "|" after each, "*" before the marked ones. */
    static String texts(View v) {
        if (v instanceof ViewGroup) {
            String s = "";
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s += texts(((ViewGroup) v).getChildAt(i));
            }
            return s;
        }
        TextView t = (TextView) v;
        // A cell drawn in the marker color counts as marked.
        return (t.getCurrentTextColor() == v.getContext().getColor(R.color.marker) ? "*" : "") + t.getText() + "|";
    }

    @Test
    public void monthsStepAcrossTheYear() {
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        String t = texts(a.calendarView);
        assertTrue(t.contains("|*" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "|"));
        // With the contains check above, equal first and last indexes mean exactly one marked
        // cell, today.
        assertEquals(t.indexOf('*'), t.lastIndexOf('*'));

        // Calendar.set redraws nothing; the click below steps a month back and redraws.
        a.presenter.calendar.set(2025, Calendar.JANUARY, 1);
        a.buttonPreviousMonth.performClick();
        t = texts(a.calendarView);
        // Stepping back from January crosses into the year before, and the 1 sits in the first,
        // Sunday column.
        assertTrue(t.startsWith("December 2024|S|M|T|W|T|F|S|1|2|"));
        // Four empty cells fill the last week after the 31st.
        assertTrue(t.endsWith("|29|30|31|||||"));
        a.buttonNextMonth.performClick();
        // Three empty cells put the 1 under the fourth letter, W.
        assertTrue(texts(a.calendarView).startsWith("January 2025|S|M|T|W|T|F|S||||1|2|"));
        a.buttonClose.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "ru")
    public void monthTitleTakesTheStandAloneMonthName() {
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        a.presenter.calendar.set(2025, Calendar.JANUARY, 1);
        a.buttonPreviousMonth.performClick();
        // Russian has a stand-alone month name distinct from the genitive form used inside dates,
        // and the title takes the stand-alone one.
        assertTrue(texts(a.calendarView).startsWith("декабрь 2024|"));
    }
}
