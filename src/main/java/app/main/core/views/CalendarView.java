/*
 * Rebuilds the whole grid on each showMonth call: the title, a weekday header row starting at the
 * locale's first weekday, then the day cells counted from the first of the month. newRow appends
 * rows to this vertical layout and addCell gives every cell an equal share of its row.
 */
package app.main.core.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import computer.fuji.al0.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month grid: the month and year, the weekday initials, then the day numbers in their weekday
 * columns, a row a week. Today's number is drawn in the marker colour.
 */
public class CalendarView extends LinearLayout {
    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void showMonth(Date date) {
        removeAllViews();
        Calendar month = Calendar.getInstance();
        month.setTime(date);
        // Set to the 1st so DAY_OF_WEEK below gives the weekday the month begins on.
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar today = Calendar.getInstance();
        // 0 when the shown month is not the current one; no day number is 0, so nothing gets
        // marked.
        int todayDay = (today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH))
                ? today.get(Calendar.DAY_OF_MONTH) : 0;

        TextView title = newCell(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()), R.color.text);
        title.setTextSize(24);
        addView(title);

        int firstDayOfWeek = month.getFirstDayOfWeek();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        LinearLayout row = newRow();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 (Sunday) to 7; with a Monday start (2), i = 0 gives
            // index 2 and i = 6 wraps to 1.
            addCell(row, newCell(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1].substring(0, 1), R.color.text_secondary));
        }

        // Empty cells before day 1: a month starting on Wednesday (4) with Monday first gives (4 -
        // 2 + 7) % 7 = 2.
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // the last week is filled up with blank cells so that every column keeps its width
        for (int cell = 0; cell < blanks + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                row = newRow();
            }
            // With 2 blanks and 31 days, cell 2 is day 1 and cells 33 and 34 stay empty, giving 35
            // cells in five rows.
            int day = cell - blanks + 1;
            boolean isDay = day >= 1 && day <= days;
            addCell(row, newCell(isDay ? String.valueOf(day) : "", isDay && day == todayDay ? R.color.marker : R.color.text));
        }
    }

    public LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row);
        return row;
    }

    public void addCell(LinearLayout row, TextView cell) {
        // Width 0 with weight 1 splits the row evenly.
        row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextView newCell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(getContext().getColor(color));
        cell.setTextSize(20);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 8, 0, 8);
        return cell;
    }
}
