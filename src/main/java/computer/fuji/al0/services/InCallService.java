/*
 * Receives each call from Telecom and keeps the shared call state in statics that the call screens
 * read and change. onCallAdded records the call, watches it for turning active, rings when it came
 * in ringing, and starts CallActivity once until detachActivity. onCallRemoved stops ringing,
 * clears the state and tells callListener. The static helpers that reach the service go through
 * instance, which onCreate sets, so they need the service to have been created.
 */
package computer.fuji.al0.services;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.CallAudioState;

import app.camera.AudioUtils;
import common.system.phone.helpers.PhoneNumbers;
import computer.fuji.al0.activities.CallActivity;

import java.util.Date;

/**
 * The phone's in-call UI service. Telecom hands it each call: it keeps the call in
 * PhoneNumbers.currentCall, rings an incoming one and opens CallActivity. The screen reads and
 * drives the call through the statics here.
 */
public class InCallService extends android.telecom.InCallService {
    /**
     * Set in onCreate; isBluetoothConnected and the volume restore in stopRinging read it.
     */
    public static InCallService instance;
    /** Told when the call is removed (the call screen, or the contact screen's call bar). */
    public static CallListener callListener;
    /** Whether the current call came in (it was ringing when added). */
    public static boolean isIncoming;
    /** When the call first turned active; null before. */
    public static Date callStartDate;
    /** The added call until it turns active. */
    public static Call pendingCall;
    /** The ring sources, as the silent button reads them: the default ringtone ... */
    public static boolean usesRingtone;
    /** ... or AudioUtils' player, silenced by muting the ring stream when the app may (see ring()). */
    public static boolean usesRingStream;
    public static Ringtone ringtone;
    public static Vibrator vibrator;
    /** The ring volume the silent button muted, restored by stopRinging(); -1 when none. */
    public static int savedRingVolume = -1;

    /** Whether CallActivity was started and has not been destroyed yet. */
    public boolean activityShown = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        PhoneNumbers.currentCall = call;
        pendingCall = call;
        // Read once when the call is added: a call added while ringing counts as incoming even
        // after it is answered.
        isIncoming = call.getState() == Call.STATE_RINGING;
        call.registerCallback(new Call.Callback() {
            @Override
            public void onStateChanged(Call call, int state) {
                // Answered, here or elsewhere: the call is no longer pending and rings no more.
                if (state == Call.STATE_ACTIVE) {
                    pendingCall = null;
                    stopRinging();
                }
            }
        });
        if (isIncoming) {
            ring();
        }
        // A second call while the screen is up, e.g. a waiting one, opens no second CallActivity.
        if (!activityShown) {
            activityShown = true;
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            startActivity(new Intent(this, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        // Ringing stops here too, for a call that ends without being answered.
        stopRinging();
        PhoneNumbers.currentCall = null;
        pendingCall = null;
        callStartDate = null;
        // The listener runs after the state is cleared, so it sees no current call.
        if (callListener != null) {
            callListener.onCallRemoved(call);
        }
    }

    /**
     * By the ringer mode: normal rings, vibrate vibrates, silent does neither. The default ringtone
     * rings when it can be played; otherwise AudioUtils' player plays the default notification
     * sound on the ring stream. The silent button mutes that stream when the app may change the
     * ringer (notification policy access), and stops the player otherwise.
     */
    public void ring() {
        AudioManager audioManager = getSystemService(AudioManager.class);
        // Every ring field is reset first, so the silent button and stopRinging never act on
        // sources left from an earlier call. In silent mode they all stay empty.
        ringtone = null;
        usesRingtone = false;
        usesRingStream = false;
        vibrator = null;
        int mode = audioManager.getRingerMode();
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            usesRingtone = ringtone != null;
            if (usesRingtone) {
                // Looping keeps it ringing until stopRinging, instead of sounding once.
                ringtone.setLooping(true);
                ringtone.play();
            } else {
                // Recorded before playing, so the silent button can choose between muting the ring
                // stream and stopping the player.
                usesRingStream = getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
                AudioUtils.play(this, Settings.System.DEFAULT_NOTIFICATION_URI);
            }
        } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
            vibrator = getSystemService(Vibrator.class);
            // one second on, one second off, repeated from the start
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 1000, 1000}, 0));
        }
    }

    /** The call the screen works on: the current call in any state (ringing, dialing, active), null without one. */
    public static Call getActiveCall() {
        return PhoneNumbers.currentCall;
    }

    /** Seconds since the call turned active, 0 before. */
    public static int getDurationSeconds() {
        if (callStartDate == null) {
            return 0;
        }
        // Milliseconds divided by 1000 and truncated: 90,999 ms since the start gives 90.
        return (int) ((new Date().getTime() - callStartDate.getTime()) / 1000);
    }

    /** The current call's number, "" without a call or a number. */
    public static String getNumber() {
        Call call = PhoneNumbers.currentCall;
        if (call == null) {
            return "";
        }
        Uri handle = call.getDetails().getHandle();
        // For a handle such as tel:+15550100 this gives +15550100.
        return handle == null ? "" : handle.getSchemeSpecificPart();
    }

    public static boolean isBluetoothConnected() {
        // Reads the audio route Telecom reports for the service's calls now; instance must have
        // been created.
        return instance.getCallAudioState().getRoute() == CallAudioState.ROUTE_BLUETOOTH;
    }

    /** Stops the ringtone, the player and the vibrator, and gives back a ring volume the silent button muted. */
    public static void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
        }
        AudioUtils.stopPlayback();
        if (vibrator != null) {
            vibrator.cancel();
        }
        // -1 marks that nothing is saved, so the volume is given back once and a repeated
        // stopRinging changes nothing.
        if (savedRingVolume >= 0) {
            AudioManager audioManager = instance.getSystemService(AudioManager.class);
            // Flags 0: the volume change shows no UI and plays no sound.
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
            savedRingVolume = -1;
        }
    }

    /** The call screen is gone: the next call opens a new one. */
    public void detachActivity() {
        activityShown = false;
    }

    public interface CallListener {
        void onCallRemoved(Call call);
    }
}
