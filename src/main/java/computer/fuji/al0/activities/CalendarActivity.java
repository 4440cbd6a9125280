/*
 * Shows a month calendar over the lock screen. onCreate adds a CalendarView after the layout's
 * existing children, creates a CalendarPresenter with this activity, and wires the previous and
 * next buttons. Those buttons change the presenter's Calendar object in place by one month and
 * pass its new time to presenter.showDate. The system UI is hidden at creation and again each time
 * the window regains focus.
 */
package computer.fuji.al0.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import android.app.Activity;

import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;

import app.contacts.ui.CalendarPresenter;
import app.main.core.views.CalendarView;
import common.system.phone.helpers.PhoneNumbers;

import java.util.Calendar;

public class CalendarActivity extends Activity {
    public Button buttonClose;
    public Button buttonPreviousMonth;
    public Button buttonNextMonth;
    public LinearLayout layoutCalendar;
    /**
     * Built in code rather than inflated, then added to layoutCalendar in onCreate.
     */
    public CalendarView calendarView;

    public CalendarPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_calendar);

        PhoneNumbers.hideSystemUi(this);

        layoutCalendar = findViewById(R.id.calendar_activity_calendar);

        calendarView = new CalendarView(this);
        // Passing getChildCount as the index appends the calendar after the children already
        // defined in the layout.
        layoutCalendar.addView(calendarView, layoutCalendar.getChildCount());

        buttonClose = findViewById(R.id.calendar_activity_close_button);
        buttonPreviousMonth = findViewById(R.id.calendar_activity_button_previous_month);
        buttonNextMonth = findViewById(R.id.calendar_activity_button_next_month);

        // Created after calendarView is added, so the presenter gets an activity whose calendar
        // view already exists.
        presenter = new CalendarPresenter(this);

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.activity.finish();
            }
        });

        buttonPreviousMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the presenter's own Calendar, not a copy, so the change below persists
                // for the next press.
                Calendar calendar = presenter.calendar;
                int month = calendar.get(Calendar.MONTH);
                // Example: with month JANUARY in year Y the calendar becomes DECEMBER of Y minus
                // 1; any other month keeps Y and drops the month by one.
                int year = calendar.get(Calendar.YEAR);
                // Month and year are both read before any change, and the year is set first.
                // January steps back to December of the previous year.
                calendar.set(Calendar.YEAR, (month > Calendar.JANUARY) ? year : year - 1);
                calendar.set(Calendar.MONTH, (month > Calendar.JANUARY) ? month - 1 : Calendar.DECEMBER);
                // getTime recomputes the calendar's time from the fields just set and hands
                // showDate a Date.
                presenter.showDate(calendar.getTime());
            }
        });

        buttonNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = presenter.calendar;
                int month = calendar.get(Calendar.MONTH);
                // Example: DECEMBER of year Y becomes JANUARY of Y plus 1; any other month keeps Y
                // and advances the month by one.
                int year = calendar.get(Calendar.YEAR);
                // December steps forward to January of the following year.
                calendar.set(Calendar.YEAR, (month < Calendar.DECEMBER) ? year : year + 1);
                calendar.set(Calendar.MONTH, (month < Calendar.DECEMBER) ? month + 1 : Calendar.JANUARY);
                presenter.showDate(calendar.getTime());
            }
        });
    }

    /**
     * System UI is hidden again whenever focus returns to the window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            PhoneNumbers.hideSystemUi(this);
        }
    }
}
