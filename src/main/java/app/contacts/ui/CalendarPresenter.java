/*
 * Draws one month through the activity's calendarView and keeps a Calendar set to that month's
 * first day; the constructor draws the current month.
 */
package app.contacts.ui;

import computer.fuji.al0.activities.CalendarActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows the month of `calendar`, today's month at first. The activity's previous and next buttons
 * move `calendar` by a month and call showDate.
 */
public class CalendarPresenter {
    public CalendarActivity activity;
    public Calendar calendar = Calendar.getInstance();

    public CalendarPresenter(CalendarActivity activity) {
        this.activity = activity;
        showDate(this.calendar.getTime());
    }

    /**
     * Draws the month of date. The calendar is then kept on that month's first day, so that a
     * step to a shorter month (from the 31st) does not run over into the month after it.
     */
    public void showDate(Date date) {
        this.calendar.setTime(date);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The view receives the date as passed in, not the first day the calendar now holds.
        this.activity.calendarView.showMonth(date);
    }
}
