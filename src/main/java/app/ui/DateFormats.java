/*
 * Static text formatters for dates, clock times and durations; each call builds its own formatter.
 */
package app.ui;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {

    /** The day by the device's date format, then the time. */
    public static String formatDate(Context context, Date date) {
        // The day part follows the device's locale and date setting; the time part is always
        // 24-hour.
        return android.text.format.DateFormat.getDateFormat(context).format(date).concat(" ").concat(formatTime(date));
    }

    /** 24-hour time, for example "07:05". */
    public static String formatTime(Date date) {
        // Locale.US keeps ASCII digits whatever the device locale.
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    /** The same style as the timer display: "1h 2m 3s", "1m 30s", "0s". */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        String text = hours > 0 ? hours + "h " : "";
        if (hours > 0 || minutes > 0) {
            // Minutes show whenever hours do, so 3605 seconds reads "1h 0m 5s".
            text = text.concat(minutes + "m ");
        }
        return text.concat((seconds % 60) + "s");
    }
}
