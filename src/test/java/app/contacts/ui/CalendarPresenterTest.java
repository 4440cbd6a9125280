package app.contacts.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.CalendarActivity;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarPresenterTest {
    static List<TextView> cells(View v, List<TextView> out) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        } else {
            out.add((TextView) v);
        }
        return out;
    }

    static String texts(CalendarActivity a) {
        return cells(a.calendarView, new ArrayList<>()).stream().map(t -> t.getText() + "|").collect(Collectors.joining());
    }

    @Test
    public void monthsStepAcrossTheYear() {
        CalendarActivity a = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        List<String> marked = cells(a.calendarView, new ArrayList<>()).stream()
                .filter(t -> t.getCurrentTextColor() == a.getColor(R.color.marker))
                .map(t -> t.getText().toString()).collect(Collectors.toList());
        assertEquals(Collections.singletonList("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), marked);

        a.presenter.calendar.set(2025, Calendar.JANUARY, 1);
        a.buttonPreviousMonth.performClick();
        assertTrue(texts(a).startsWith("December 2024|S|M|T|W|T|F|S|1|2|"));
        assertTrue(texts(a).endsWith("|29|30|31|||||"));
        a.buttonNextMonth.performClick();
        assertTrue(texts(a).startsWith("January 2025|S|M|T|W|T|F|S||||1|2|"));
        a.buttonClose.performClick();
        assertTrue(a.isFinishing());
    }
}
