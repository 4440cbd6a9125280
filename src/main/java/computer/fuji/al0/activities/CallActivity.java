/*
 * Drives the in-call screen for incoming, outgoing and active calls. onCreate sets up the window
 * through PhoneNumbers, binds every view, creates a CallController with this activity and wires
 * the buttons to the telecom Call in PhoneNumbers.currentCall and to the static state of
 * InCallService. onResume registers a battery receiver and a signal strength listener held by the
 * presenter, and onPause removes both and cancels the call timer; onDestroy detaches from
 * InCallService and releases the presenter's audio helper. The show methods switch which controls
 * are visible for each call state, and onAttachedToWindow pads the status row away from a corner
 * cutout.
 */
package computer.fuji.al0.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.VideoProfile;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Activity;

import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.components.Numpad;
import computer.fuji.al0.services.InCallService;

import app.contacts.ui.CallController;
import app.calllog.NumpadKey;
import app.camera.AudioUtils;
import app.ui.Alignment;
import common.system.phone.helpers.PhoneNumbers;

import java.util.List;

public class CallActivity extends Activity {
    public Numpad numpad;
    public TextView textNumber;
    public TextView textStatus;
    public TextView textDetails;
    public TextView textDivider;
    public TextView textSignal;
    public TextView textBattery;
    public Button btnAnswer;
    public Button btnHangup;
    public Button btnNumpad;
    public View spacerNumpad;
    public Button btnCollapse;
    public Button btnSilent;
    public Button btnMute;
    public Button btnSpeaker;
    public Button btnBluetooth;
    public View spacerCollapse;
    public View spacerBluetooth;
    public LinearLayout layoutStatus;

    /**
     * Holds the call state shared by the handlers (number, muted, speakerOn, callTimer and the
     * listeners); most handlers reach the views through presenter.activity.
     */
    public CallController presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call);

        PhoneNumbers.setupCallWindow(this);
        PhoneNumbers.hideSystemUi(this);

        layoutStatus = findViewById(R.id.call_activity_status);
        textSignal = findViewById(R.id.call_activity_status_signal);
        textBattery = findViewById(R.id.call_activity_status_battery);
        textNumber = findViewById(R.id.call_activity_label_connecting_number);
        textStatus = findViewById(R.id.call_activity_label_status);
        textDetails = findViewById(R.id.call_activity_label_details);
        textDivider = findViewById(R.id.call_activity_label_details_divider);
        btnAnswer = findViewById(R.id.call_activity_button_answer);
        btnHangup = findViewById(R.id.call_activity_button_hangup);
        btnCollapse = findViewById(R.id.call_activity_button_collapse);
        spacerCollapse = findViewById(R.id.call_activity_spacer_button_collapse);
        spacerNumpad = findViewById(R.id.call_activity_button_numpad_spacer);
        btnNumpad = findViewById(R.id.call_activity_button_numpad);
        btnSilent = findViewById(R.id.call_activity_button_silent);
        btnMute = findViewById(R.id.call_activity_button_mute);
        btnSpeaker = findViewById(R.id.call_activity_button_speaker);
        btnBluetooth = findViewById(R.id.call_activity_button_bluetooth);
        spacerBluetooth = findViewById(R.id.call_activity_button_bluetooth_spacer);
        numpad = findViewById(R.id.call_activity_numpad);

        // Created after every view is bound, so the presenter is built with a fully wired
        // activity.
        presenter = new CallController(this);

        btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    throw null;
                }

                // Ringing is stopped before answering.
                InCallService.stopRinging();
                // The call is answered audio only; with no current call the press only stops
                // ringing.
                Call call = PhoneNumbers.currentCall;
                if (call != null) {
                    call.answer(VideoProfile.STATE_AUDIO_ONLY);
                }
            }
        });

        btnHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    throw null;
                }

                // When getActiveCall returns null there is nothing to disconnect, so the timer is
                // cancelled, pendingCall is cleared and the screen closes.
                if (InCallService.getActiveCall() != null) {
                    Call call = PhoneNumbers.currentCall;
                    if (call != null) {
                        call.disconnect();
                    }
                } else {
                    if(presenter.callTimer != null) {
                        presenter.callTimer.cancel();
                    }
                    InCallService.pendingCall = null;
                    presenter.activity.finish();
                }
            }
        });

        btnCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the screen is finished; the call itself is not disconnected here.
                presenter.activity.finish();
            }
        });

        btnSilent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    throw null;
                }

                // Reads the audio service through InCallService.instance, so that instance must
                // exist when this button is pressed.
                AudioManager audioManager = (AudioManager) InCallService.instance.getBaseContext().getSystemService(AUDIO_SERVICE);
                // the ring volume, read before silent mode mutes the ring stream
                int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

                // The flags choose how ringing is silenced: a Ringtone is stopped, a ring stream
                // is set to volume 0 with its old level kept in savedRingVolume, and any other
                // case stops AudioUtils playback.
                if (InCallService.usesRingtone) {
                    Ringtone ringtone = InCallService.ringtone;
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                } else if (InCallService.usesRingStream) {
                    // remember the ring volume before muting the stream
                    InCallService.savedRingVolume = ringVolume;
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
                } else {
                    AudioUtils.stopPlayback();
                }

                // Vibration is cancelled whichever ringing method was in use.
                Vibrator vibrator = InCallService.vibrator;
                if (vibrator != null) {
                    vibrator.cancel();
                }
            }
        });

        btnMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mute state is flipped, sent to setMuted and mirrored on the button.
                presenter.muted = !presenter.muted;
                InCallService.instance.setMuted(presenter.muted);
                presenter.activity.btnMute.setIsActive(presenter.muted);
            }
        });

        btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling on routes audio to the speaker and toggling off to the earpiece; both
                // routes leave Bluetooth, so its button is always shown inactive afterwards.
                presenter.speakerOn = !presenter.speakerOn;
                if (presenter.speakerOn) {
                    InCallService.instance.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                } else {
                    InCallService.instance.setAudioRoute(CallAudioState.ROUTE_EARPIECE);
                }
                presenter.activity.btnSpeaker.setIsActive(presenter.speakerOn);
                presenter.activity.btnBluetooth.setIsActive(false);
            }
        });

        btnBluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    throw null;
                }

                // setBluetoothActive(true) also shows the speaker as inactive.
                InCallService.instance.setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
                presenter.activity.setBluetoothActive(true);
            }
        });

        btnNumpad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is read before the change, so a visible numpad is hidden and the
                // button goes inactive, and the number label switches between a scrolling marquee
                // and an end ellipsis to match.
                presenter.loadContact();
                boolean active = presenter.activity.numpad.getVisibility() == View.VISIBLE;
                presenter.activity.btnNumpad.setIsActive(!active);
                if (active) {
                    presenter.activity.numpad.setVisibility(View.GONE);
                    presenter.activity.textNumber.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    presenter.activity.numpad.setVisibility(View.VISIBLE);
                    presenter.activity.textNumber.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });

        // Key down plays the DTMF tone for the first character of the key, key up stops it when
        // shouldStopTone is set, and a typed key is added to the shown number.
        numpad.setNumpadEventsListener(new Numpad.NumpadEventsListener() {
            @Override
            public void onKeyUp(NumpadKey numpadKey, boolean shouldStopTone) {
                if (presenter == null) {
                    throw null;
                }

                if (shouldStopTone) {
                    InCallService.getActiveCall().stopDtmfTone();
                }
            }

            @Override
            public void onKeyTyped(NumpadKey numpadKey) {
                if (presenter == null) {
                    throw null;
                }

                // The key value is appended to the number held by the presenter, e.g. "123"
                // followed by "#" becomes "123#", and the result is shown.
                presenter.number = presenter.number.concat(numpadKey.value);
                presenter.activity.setNumber(presenter.number);
            }

            @Override
            public void onKeyDown(NumpadKey numpadKey) {
                if (presenter == null) {
                    throw null;
                }

                InCallService.getActiveCall().playDtmfTone(numpadKey.value.charAt(0));
            }
        });

        // A marquee only scrolls while its TextView is selected, so this enables the scrolling
        // used whenever the numpad is hidden.
        textNumber.setSelected(true);
    }

    /**
     * The TelephonyManager is stored on the presenter here because onPause uses the same object to
     * stop the listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.activity.registerReceiver(presenter.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        presenter.telephonyManager = (TelephonyManager) presenter.activity.getSystemService(Context.TELEPHONY_SERVICE);
        presenter.telephonyManager.listen(presenter.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Undoes what onResume set up, and also cancels the call timer whenever the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        PhoneNumbers.handlePause(this);

        if(presenter.callTimer != null) {
            presenter.callTimer.cancel();
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is caught and ignored.
            this.presenter.activity.unregisterReceiver(presenter.batteryReceiver);
        } catch (IllegalArgumentException ignored) {}
        presenter.telephonyManager.listen(presenter.signalListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            PhoneNumbers.hideSystemUi(this);
        }
    }

    /**
     * Detaches this activity from InCallService and calls release(true) on the presenter's audio
     * helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter == null) {
            throw null;
        }

        InCallService.instance.detachActivity();
        presenter.audioHelper.release(true);
    }

    /**
     * Same cutout measurement as AboutPhoneActivity, here applied to the status row holding the
     * signal and battery labels.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        int left = 0;
        int right = 0;

        Alignment alignment = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Display display = window.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);

                int screenLeft = 0;
                int screenRight = point.x;
                int centerX = point.x / 2;
                int centerY = point.y / 2;

                DisplayCutout displayCutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    right = screenRight;
                    // keep the bounds of the last cutout found in the upper half of the screen
                    for (int i = 0, size = rects.size(); i < size; i++) {
                        if (rects.get(i).top <= centerY) {
                            left = rects.get(i).left;
                            right = rects.get(i).right;
                        }
                    }

                    if (left < centerX && right > centerY) {
                        alignment = Alignment.CENTER;
                    } else if (left < centerX && right <= centerX) {
                        alignment = Alignment.LEFT;
                    } else if (left > centerX && right > centerX) {
                        alignment = Alignment.RIGHT;
                    } else {
                        alignment = Alignment.NOTHING;
                    }

                } else {
                    left = screenLeft;
                    right = screenRight;
                    alignment = Alignment.NOTHING;
                }

                // move the status bar away from a cutout in a top corner
                View layoutView = this.layoutStatus;
                int paddingStart = layoutView.getPaddingLeft();
                int paddingTop = layoutView.getPaddingTop();
                int paddingEnd = layoutView.getPaddingRight();
                int paddingBottom = layoutView.getPaddingBottom();

                if (alignment == Alignment.LEFT) {
                    layoutView.setPadding(paddingStart + right, paddingTop, paddingEnd, paddingBottom);
                } else if (alignment == Alignment.RIGHT) {
                    layoutView.setPadding(paddingStart, paddingTop, paddingEnd + (screenRight - left), paddingBottom);
                }
            }
        }
    }

    public void setNumber(String number) {
        if (textNumber.getText() != number) {
            textNumber.setText(number);
        }
    }

    /**
     * Showing the Bluetooth row also shows the speaker button; hiding it leaves the speaker button
     * as it was.
     */
    public void setBluetoothRowVisible(boolean visible) {
        if (visible) {
            setSpeakerVisible(true);
        }
        spacerBluetooth.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnBluetooth.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True shows the silent button and hides mute, false does the reverse, so exactly one of the
     * two is visible after each call.
     */
    public final void setMuteVisible(boolean visible) {
        if (visible) {
            btnSilent.setVisibility(View.VISIBLE);
            btnMute.setVisibility(View.GONE);
        } else {
            btnSilent.setVisibility(View.GONE);
            btnMute.setVisibility(View.VISIBLE);
        }
    }

    public final void setSpeakerVisible(boolean visible) {
        btnSpeaker.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Turning Bluetooth on marks the speaker inactive; turning it off leaves the speaker state
     * unchanged.
     */
    public void setBluetoothActive(boolean active) {
        btnBluetooth.setIsActive(active);
        if (active) {
            btnSpeaker.setIsActive(!active);
        }
    }

    /**
     * Showing answer hides the numpad button and its spacer; hiding answer does not bring them
     * back, which showInCallState handles for outbound calls.
     */
    public final void setAnswerVisible(boolean visible) {
        if (visible) {
            btnAnswer.setVisibility(View.VISIBLE);
            btnNumpad.setVisibility(View.GONE);
            spacerNumpad.setVisibility(View.GONE);
        } else {
            btnAnswer.setVisibility(View.GONE);

        }
    }

    public final void setCollapseVisible(boolean visible) {
        btnCollapse.setVisibility(visible ? View.VISIBLE : View.GONE);
        spacerCollapse.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Back sends the task to the background instead of finishing, so the call screen stays alive.
     */
    @Override
    public void onBackPressed() {
        this.moveTaskToBack(true);
    }

    /**
     * Incoming: answer and silent are shown, while speaker, collapse and the details divider are
     * hidden.
     */
    public void showIncomingCalling() {
        setAnswerVisible(true);
        setMuteVisible(true);
        setSpeakerVisible(false);
        setCollapseVisible(false);
        textStatus.setText(getString(R.string.call_activity_label_in_calling));
        textDivider.setVisibility(View.GONE);
    }

    /**
     * Outgoing: answer and collapse are hidden, while mute and speaker are shown.
     */
    public void showOutgoingCalling() {
        setAnswerVisible(false);
        setMuteVisible(false);
        setSpeakerVisible(true);
        setCollapseVisible(false);
        textStatus.setText(getString(R.string.call_activity_label_out_calling));
        textDivider.setVisibility(View.GONE);
    }

    /**
     * Active call: inbound calls hide the numpad button, outbound calls show it with its spacer;
     * the status text depends on direction, and this is the only state that shows collapse and the
     * divider.
     */
    public void showInCallState(String number, boolean inbound) {
        setAnswerVisible(false);
        setMuteVisible(false);
        setSpeakerVisible(true);
        (inbound ? btnNumpad : btnAnswer).setVisibility(View.GONE);
        if (!inbound) {
            btnNumpad.setVisibility(View.VISIBLE);
            spacerNumpad.setVisibility(View.VISIBLE);
        }
        textStatus.setText(getString(inbound ? R.string.call_activity_label_in_call_in : R.string.call_activity_label_in_call_out));
        textDivider.setVisibility(View.VISIBLE);
        if (textNumber.getText() != number) {
            textNumber.setText(number);
        }
        setCollapseVisible(true);
    }
}
