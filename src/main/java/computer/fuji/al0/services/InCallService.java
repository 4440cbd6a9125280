// SKELETON: replaced by the area's real class.
package computer.fuji.al0.services;

import android.media.Ringtone;
import android.os.Vibrator;
import android.telecom.Call;

import java.util.Date;

public class InCallService extends android.telecom.InCallService {
    public static InCallService instance;
    public static CallListener callListener;
    public static boolean isIncoming;
    public static Date callStartDate;
    public static Call pendingCall;
    public static boolean usesRingtone;
    public static boolean usesRingStream;
    public static Ringtone ringtone;
    public static Vibrator vibrator;
    public static int savedRingVolume = -1;

    public static Call getActiveCall() { return null; }
    public static int getDurationSeconds() { return 0; }
    public static String getNumber() { return ""; }
    public static boolean isBluetoothConnected() { return false; }
    public static void stopRinging() { }
    public void detachActivity() { }

    public interface CallListener {
        void onCallRemoved(Call call);
    }
}
