/*
 * Drives the in-call screen: it registers itself as the in-call service's listener, shows the
 * caller's name or formatted number, and maps telecom call states onto the activity's dialing,
 * ringing and active views. When the call becomes active, it records the start time once and
 * starts a one-second timer whose CallDurationTask refreshes the duration text. onCallRemoved
 * cancels that timer, clears the listener and finishes the activity. A Bluetooth receiver
 * registered in the constructor shows or hides the Bluetooth row as devices connect and
 * disconnect, and the signal and battery listeners push status updates onto the UI thread.
 */
package app.contacts.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.calllog.Contact;
import app.camera.AudioUtils;
import app.camera.ContactsRepository;
import app.ui.DateFormats;
import app.ui.Settings;
import common.system.phone.helpers.PhoneNumbers;
import app.updaters.BatteryUpdater;
import app.updaters.SignalUpdater;
import computer.fuji.al0.activities.CallActivity;
import computer.fuji.al0.services.InCallService;

import java.util.Date;
import java.util.Timer;

public class CallController implements InCallService.CallListener {

    public final CallActivity activity;

    public Contact contact;
    public TelephonyManager telephonyManager;
    public Settings settings;
    public boolean muted = false;
    public boolean speakerOn = false;
    public Timer callTimer;
    public String number = "";
    public AudioUtils audioHelper = new AudioUtils();

    public CallController(CallActivity activity) {
        this.activity = activity;
        // Registering here lets the service call onCallRemoved on this controller; onCallRemoved
        // clears the registration again.
        InCallService.callListener = this;

        // The current call may be null; then no state is applied and no callback is registered, so
        // the screen keeps the incoming or outgoing view chosen from isIncoming.
        Call call = PhoneNumbers.currentCall;
        this.loadContact();
        this.settings = new Settings(this.activity);
        this.settings.setEnabled(false);

        if (InCallService.isIncoming) {
            this.activity.showIncomingCalling();
        } else {
            this.activity.showOutgoingCalling();
        }

        if (call != null) {
            // Applies the call's present state at once, since the callback fires only on later
            // changes.
            this.updateCallState(call.getState(), this.activity);
            call.registerCallback(new Call.Callback() {
                @Override
                public void onStateChanged(Call call, int state) {
                    super.onStateChanged(call, state);
                    updateCallState(state, activity);
                }
            });
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        this.activity.registerReceiver(bluetoothReceiver, filter);

        // The initial button states come from the service's current audio state: mute follows
        // isMuted, and speaker is active only when the route is exactly the speaker route.
        this.activity.btnMute.setIsActive(InCallService.instance.getCallAudioState().isMuted());
        this.activity.btnSpeaker.setIsActive(InCallService.instance.getCallAudioState().getRoute() == CallAudioState.ROUTE_SPEAKER);
        this.activity.btnBluetooth.setIsActive(false);
    }

    @Override
    public void onCallRemoved(Call call) {
        if (callTimer != null) {
            callTimer.cancel();
        }
        InCallService.callListener = null;
        this.activity.finish();
    }

    /**
     * Only dialing, ringing and active change the screen; any other state leaves it as it is.
     */
    public final void updateCallState(int state, CallActivity activity) {
        switch (state) {
            case Call.STATE_DIALING:
                activity.showOutgoingCalling();
                break;
            case Call.STATE_RINGING:
                activity.showIncomingCalling();
                break;
            case Call.STATE_ACTIVE:
                // The start date is set only while it is null, so reaching the active state again
                // keeps counting from the first activation instead of restarting at zero.
                if (InCallService.callStartDate == null) {
                    InCallService.callStartDate = new Date();
                }
                // On each activation the contact is looked up again; its name is shown, or the
                // formatted number when no contact matches.
                number = InCallService.getNumber();
                contact = ContactsRepository.findByNumber(this.activity, number);
                if (contact != null) {
                    this.activity.showInCallState(contact.name, InCallService.isIncoming);
                } else {
                    this.activity.showInCallState(PhoneNumbers.format(number), InCallService.isIncoming);
                }
                this.activity.setBluetoothRowVisible(InCallService.isBluetoothConnected());
                this.activity.setBluetoothActive(InCallService.isBluetoothConnected());

                // Shows the current duration straight away, because the timer's first tick comes
                // one second later.
                int duration = InCallService.getDurationSeconds();
                this.activity.textDetails.setText(DateFormats.formatDuration(duration));
                // Cancelling an earlier timer keeps a single ticking task when the call returns to
                // the active state more than once.
                if (this.callTimer != null) {
                    this.callTimer.cancel();
                }
                this.callTimer = new Timer();
                this.callTimer.scheduleAtFixedRate(new CallDurationTask(this), 1000, 1000);
                break;
        }
    }

    /**
     * Sets the header to the matching contact's name, or to the formatted number when findByNumber
     * returns null.
     */
    public final void loadContact() {
        number = InCallService.getNumber();
        contact = ContactsRepository.findByNumber(this.activity, number);
        if (contact != null) {
            this.activity.setNumber(contact.name);
        } else {
            this.activity.setNumber(PhoneNumbers.format(number));
        }
    }

    /**
     * On each signal change, reads the operator name and the signal level and posts a
     * SignalUpdater to the UI thread, since this callback is not tied to the UI thread.
     */
    public PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            String operator = PhoneNumbers.getOperatorName(activity);
            int level = signalStrength.getLevel();
            activity.runOnUiThread(new SignalUpdater(activity, activity, level, operator));
        }
    };

    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A missing level reads as 0; a missing status reads as -1, which never equals the
            // charging status, so it counts as not charging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            activity.runOnUiThread(new BatteryUpdater(activity, activity, level, isCharging));
        }
    };

    public final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only connect and disconnect change the UI; the found and disconnect-requested
            // actions are matched but do nothing.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                activity.setBluetoothRowVisible(true);
                activity.setBluetoothActive(true);
            }else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                activity.setBluetoothActive(false);
                activity.setBluetoothRowVisible(false);
            }
        }
    };
}
