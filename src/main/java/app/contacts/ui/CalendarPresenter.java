// SKELETON: replaced by the area's real class.
package app.contacts.ui;

import computer.fuji.al0.activities.CalendarActivity;

import java.util.Calendar;
import java.util.Date;

public class CalendarPresenter {
    public CalendarActivity activity;
    public Calendar calendar = Calendar.getInstance();

    public CalendarPresenter(CalendarActivity activity) { this.activity = activity; }
    public void showDate(Date date) { }
}
