/*
 * Turns the digits typed for a countdown into an hours, minutes and seconds label, and enables the
 * start and delete buttons only once something is typed. updateDisplay splits the input from the
 * right with splitDigits and shows the result. The constructor begins with empty input, which
 * shows 0s with both buttons disabled.
 */
package app.contacts.ui;

import computer.fuji.al0.activities.ClockAddTimerActivity;

public class TimerDisplay {
    public ClockAddTimerActivity activity;
    public String input;
    public static int SECONDS_PER_HOUR = 60 * 60;

    public TimerDisplay(ClockAddTimerActivity activity) {
        this.activity = activity;
        this.input = "";
        this.updateDisplay();
    }

    // Splits the typed digits from the right: two for seconds, two for minutes, the rest for hours
    public final String[] splitDigits(String amount) {
        int digits = amount.length();
        String seconds = "";
        String minutes = "";
        String hours = "";
        for (int i = digits - 1; i >= 0; i--) {
            // n counts digits from the right, starting at 1. For "12345", the digits 4 and 5
            // become seconds "45", 2 and 3 become minutes "23", and 1 becomes hours "1", shown as
            // 1h 23m 45s. Parts are not range-checked, so "99" stays 99s.
            int n = digits - i;
            if (n <= 2) {
                seconds = String.valueOf(amount.charAt(i)).concat(seconds);
            } else if (n <= 4) {
                minutes = String.valueOf(amount.charAt(i)).concat(minutes);
            } else {
                hours = String.valueOf(amount.charAt(i)).concat(hours);
            }
        }
        return new String[] { seconds, minutes, hours };
    }

    public final void updateDisplay() {
        String[] parts = this.splitDigits(this.input);
        String seconds = parts[0];
        String minutes = parts[1];
        String hours = parts[2];
        String hoursText = hours.length() > 0 ? hours.concat("h ") : "";
        String minutesText = minutes.length() > 0 ? minutes.concat("m ") : "";
        // Seconds fall back to 0s so an empty input still shows a value, while empty hours and
        // minutes are left out, so "5" shows just 5s.
        String secondsText = seconds.length() > 0 ? seconds.concat("s") : "0s";
        this.activity.timerText.setText(hoursText.concat(minutesText).concat(secondsText));
        // Any non-empty input fills the seconds part first, so this is true exactly when input is
        // non-empty.
        boolean hasValue = seconds.length() > 0 || minutes.length() > 0 || hours.length() > 0;
        this.activity.btnStart.setIsDisabled(!hasValue);
        this.activity.btnDelete.setIsDisabled(!hasValue);
    }
}
