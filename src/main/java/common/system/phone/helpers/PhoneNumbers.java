/*
 * Static helpers for the phone screens: number text is normalized first and then grouped or turned
 * into a LIKE pattern, while setupCallWindow sets keep-screen-on and handlePause clears it again.
 * currentCall is process-wide state shared by every caller.
 */
package common.system.phone.helpers;

import android.app.Activity;
import android.content.Context;
import android.telecom.Call;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

/**
 * Phone number text rules and the window set-up the phone screens share.
 */
public class PhoneNumbers {
    /** The call the in-call service is handling, null when there is none. */
    public static Call currentCall;

    /** Digits in groups of three, a lone last digit joining the group before it; "+" is kept. */
    public static String format(String number) {
        // Works on the normalized form, so spaces, dashes and brackets in the input never reach
        // the result.
        String normalized = normalize(number);
        boolean plus = normalized.startsWith("+");
        String digits = plus ? normalized.substring(1) : normalized;
        StringBuilder out = new StringBuilder(plus ? "+" : "");
        for (int i = 0; i < digits.length(); i++) {
            // A space before every third digit except the last: "5551234567" gives "555 123 4567",
            // "12345" gives "123 45", and "1234" stays "1234".
            boolean groupStart = i > 0 && i % 3 == 0 && i != digits.length() - 1;
            if (groupStart) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** Only the digits, with a leading "+" when the number has one. */
    public static String normalize(String number) {
        // null gives an empty string, so format and toLikePattern accept null as well.
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        // The plus counts only at the start after trimming: " +1 (555) 123" gives "+1555123", and
        // a plus anywhere else is dropped.
        return number.trim().startsWith("+") ? "+".concat(digits) : digits;
    }

    /**
     * A LIKE pattern for the number's digits with anything allowed before and between them, so
     * "+1 (555) 123" matches the stored "5551 23" and "+1555123".
     */
    public static String toLikePattern(String number) {
        String digits = normalize(number).replace("+", "");
        StringBuilder pattern = new StringBuilder();
        for (char digit : digits.toCharArray()) {
            // Each digit gets a leading wildcard and none follows the last: "+1 (555) 123" gives
            // "%1%5%5%5%1%2%3", so a match must end in 3; input without digits gives an empty
            // pattern.
            pattern.append('%').append(digit);
        }
        return pattern.toString();
    }

    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        // Never null: a missing service or name yields an empty string.
        return name == null ? "" : name;
    }

    /** The call screen shows over the lock screen, turns the screen on and keeps it on. */
    public static void setupCallWindow(Activity activity) {
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Immersive full screen: no status or navigation bar until the user swipes. */
    @SuppressWarnings("deprecation")
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** A call screen that leaves lets the screen turn off again. */
    public static void handlePause(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
