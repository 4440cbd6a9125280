/*
 * Drives InCallService and the CallActivity it starts through ringing, answered, dialing and
 * hung-up calls under Robolectric. The telecom calls send their requests to a recording proxy, so
 * each request becomes a string in sent. Each test builds a Call in a given state and passes it to
 * onCallAdded, then opens the activity from the intent the service started. It clicks buttons and
 * checks the recorded requests, audio state, ringer mode and what is playing. Static fields such
 * as InCallService.ringtone, InCallService.vibrator, AudioUtils.player and
 * PhoneNumbers.currentCall outlive a single test, so the @After hook hands the current call to
 * onCallRemoved.
 */
package computer.fuji.al0.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.*;
import android.telephony.*;
import android.view.*;
import app.camera.AudioUtils;
import app.camera.ContactsRepository;
import common.system.phone.helpers.PhoneNumbers;
import com.android.internal.telecom.IInCallAdapter;
import computer.fuji.al0.activities.CallActivity;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.PhoneProviders;

@RunWith(RobolectricTestRunner.class)
public class InCallServiceTest {
    /**
     * JUnit builds a new test instance per method, so every test gets its own service, already
     * through onCreate.
     */
    InCallService service = Robolectric.buildService(InCallService.class).create().get();
    AudioManager audio = service.getSystemService(AudioManager.class);
    /**
     * Each entry is an adapter method name followed by its second argument when it has more than
     * one, e.g. answerCall(id, 0) gives "answerCall0", playDtmfTone(id, '5') gives "playDtmfTone5"
     * and stopDtmfTone(id) gives "stopDtmfTone".
     */
    List<String> sent = new ArrayList<>();

    @After
    public void removeCall() {
        service.onCallRemoved(PhoneNumbers.currentCall);
    }

    /** A telecom Call in the state, whose requests to telecom are recorded in sent. */
    Call call(int state) {
        IInCallAdapter spy = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (p, m, a) -> {
                    sent.add(m.getName() + (a.length > 1 ? a[1] : ""));
                    return null;
                });
        // Call's constructor is hidden, so it is reached through reflection, with no Phone, the id
        // "1" and an InCallAdapter wrapping the recording proxy.
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "1"), ClassParameter.from(InCallAdapter.class, new InCallAdapter(spy)),
                ClassParameter.from(String.class, ""), ClassParameter.from(int.class, 35));
        shadowOf(call).setState(state);
        // The handle tel:5551234 is the number the activity shows or matches against contacts:
        // "555-1234" makes the incoming test show "Ann", and the outgoing test shows it followed
        // by the typed 5.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:5551234")).build());
        return call;
    }

    void media(Uri uri) {
        // ShadowMediaPlayer can only prepare data sources registered beforehand, so each sound the
        // app should be able to play is given an empty MediaInfo here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(service, uri), new ShadowMediaPlayer.MediaInfo());
    }

    ActivityController<CallActivity> open(Call call) {
        // onCallAdded must start CallActivity; its intent is taken from the service shadow's
        // started activities and replayed through setup(), which runs the activity up to resumed
        // and visible.
        service.onCallAdded(call);
        Intent intent = shadowOf(service).getNextStartedActivity();
        return Robolectric.buildActivity(CallActivity.class, intent).setup();
    }

    @Test
    public void incomingCallRingsIsAnsweredCountsAndCloses() throws Exception {
        PhoneProviders.register();
        PhoneProviders.addContact(service, "Ann", "555-1234");
        // The contact is loaded into ContactsRepository before the call arrives, so the activity
        // can resolve the caller's name.
        ContactsRepository.getContacts(service, true);
        media(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // A ring volume above zero, a sticky battery broadcast at level 85 and the operator name
        // "Op" feed the ringtone and the status line checked below.
        service.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 85));
        TelephonyManager phone = service.getSystemService(TelephonyManager.class);
        shadowOf(phone).setNetworkOperatorName("Op");
        Call call = call(Call.STATE_RINGING);
        ActivityController<CallActivity> controller = open(call);
        CallActivity activity = controller.get();
        // Signal strength is set after the activity opens; idling the main looper runs the posted
        // updates, and the expected text shows this blank SignalStrength as 0/4.
        shadowOf(phone).setSignalStrength(Shadow.newInstanceOf(SignalStrength.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("85% Op 0/4", activity.textBattery.getText() + " " + activity.textSignal.getText());
        assertTrue(InCallService.ringtone.isPlaying());
        assertEquals("Incoming call", activity.textStatus.getText().toString());
        assertEquals("Ann", activity.textNumber.getText().toString());

        activity.btnAnswer.performClick();
        // Answering sends answerCall with video state 0 and stops the ringtone before telecom
        // reports any new state.
        assertEquals("[answerCall0]", sent.toString());
        assertFalse(InCallService.ringtone.isPlaying());
        // Setting the state and firing the callback both make getState() agree with what listeners
        // are told.
        shadowOf(call).setState(Call.STATE_ACTIVE);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        assertEquals("In call, incoming", activity.textStatus.getText().toString());
        assertEquals("0s", activity.textDetails.getText().toString());
        // The duration display follows real time, so the loop sleeps up to 40 × 100 ms = 4 s,
        // idling the main looper each time, until the text leaves "0s".
        for (int i = 0; i < 40 && activity.textDetails.getText().toString().equals("0s"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals("0s", activity.textDetails.getText().toString());

        activity.btnMute.performClick();
        activity.btnSpeaker.performClick();
        // Both clicks must reach the service's audio state, which then reports mute on and the
        // speaker route.
        assertTrue(service.getCallAudioState().isMuted());
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());

        // Removing the call finishes the activity; after it is destroyed, activityShown is
        // expected to be false.
        service.onCallRemoved(call);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(service.activityShown);
    }

    @Test
    public void outgoingCallSendsTonesFollowsBluetoothAndHangsUp() {
        Call call = call(Call.STATE_DIALING);
        CallActivity activity = open(call).get();
        assertEquals("Calling", activity.textStatus.getText().toString());
        // The route is set to Bluetooth while the call is still dialing, and the Bluetooth button
        // is expected to be visible once the call turns active.
        service.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
        shadowOf(call).setState(Call.STATE_ACTIVE);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        assertEquals("In call, outgoing", activity.textStatus.getText().toString());
        assertEquals(View.VISIBLE, activity.btnBluetooth.getVisibility());

        activity.btnNumpad.performClick();
        View key = ((ViewGroup) activity.numpad.getChildAt(1)).getChildAt(1);
        // A down then an up on key 5 must send one playDtmfTone with '5' and one stopDtmfTone, and
        // append 5 to the shown number: "5551234" becomes "55512345".
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("[playDtmfTone5, stopDtmfTone]", sent.toString());
        assertEquals("55512345", activity.textNumber.getText().toString());

        service.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        // ACL broadcasts are delivered on the main looper, so it is idled before the button's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.btnBluetooth.getVisibility());
        service.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // After reconnecting, the button is expected to be visible and also active.
        assertTrue(activity.btnBluetooth.getVisibility() == View.VISIBLE && activity.btnBluetooth.isActive);

        activity.btnHangup.performClick();
        // Hanging up sends only disconnectCall; the activity stays open until the service gets
        // onCallRemoved, as the ringing tests show.
        assertFalse(activity.isFinishing());
        assertEquals("[playDtmfTone5, stopDtmfTone, disconnectCall]", sent.toString());
    }

    @Test
    public void hangUpEndsARingingAndADialingCall() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        media(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // The same hang-up flow runs for a ringing and a dialing call; sent is cleared each pass,
        // and the ringtone is expected to play only for the ringing one.
        for (int state : new int[] {Call.STATE_RINGING, Call.STATE_DIALING}) {
            sent.clear();
            Call call = call(state);
            ActivityController<CallActivity> screen = open(call);
            assertEquals(state == Call.STATE_RINGING, InCallService.ringtone.isPlaying());
            screen.get().btnHangup.performClick();
            assertEquals("[disconnectCall]", sent.toString());
            service.onCallRemoved(call);
            assertTrue(screen.get().isFinishing());
            assertFalse(InCallService.ringtone.isPlaying());
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void silentStopsEachRingSource() {
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // With only the default notification sound registered, the test expects the ring to play
        // through AudioUtils.player.
        media(Settings.System.DEFAULT_NOTIFICATION_URI);
        shadowOf(service.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        CallActivity activity = open(call(Call.STATE_RINGING)).get();
        assertTrue(AudioUtils.player.isPlaying());
        // With notification policy access granted, silent drops the ring volume to 0, and
        // answering restores the 5 set above.
        activity.btnSilent.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        activity.btnAnswer.performClick();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertFalse(AudioUtils.player.isPlaying());

        // Without policy access, silent is expected to stop the player and switch the ringer to
        // silent mode instead of changing the volume.
        shadowOf(service.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        service.ring();
        activity.btnSilent.performClick();
        assertFalse(AudioUtils.player.isPlaying());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        service.ring();
        // Ringing in silent mode leaves the vibrator null; in vibrate mode ring() creates one, and
        // silent must cancel it.
        assertNull(InCallService.vibrator);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        service.ring();
        activity.btnSilent.performClick();
        assertTrue(shadowOf(InCallService.vibrator).isCancelled());

        // Once the default ringtone is registered and the ringer is normal, ring() plays through
        // InCallService.ringtone, and silent must stop that too.
        media(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        service.ring();
        assertTrue(InCallService.ringtone.isPlaying());
        activity.btnSilent.performClick();
        assertFalse(InCallService.ringtone.isPlaying());
    }
}
