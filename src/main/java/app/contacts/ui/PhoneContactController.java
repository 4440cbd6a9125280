/*
 * Builds the state behind a contact's conversation screen. The constructor resolves the contact
 * from intent extras (a contact id or a phone number) or from an smsto: SENDTO action, flags call
 * requests, and shows the contact. loadMessages fills the shared messages list with SMS and
 * call-log entries matching the contact's number; ContactLoader, RefreshTask and SmsArrivalHandler
 * read or extend that same list. scheduleRefresh runs a reload after half a second, and its UI
 * step chains one more pass unless it was already the last. markSmsRead marks unread inbound texts
 * read and updates the matching shown items, while updateCallHeader and the signal and battery
 * listeners feed the call bar and status indicators.
 */
package app.contacts.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.calllog.Contact;
import app.calllog.Interaction;
import app.calllog.Message;
import app.camera.CallLogReader;
import app.camera.ContactsRepository;
import common.system.phone.helpers.PhoneNumbers;
import app.updaters.PhoneBatteryUpdater;
import app.updaters.PhoneSignalUpdater;
import computer.fuji.al0.R;
import computer.fuji.al0.activities.PhoneContactActivity;
import computer.fuji.al0.services.InCallService;
import computer.fuji.al0.services.SmsService;

import java.util.ArrayList;
import java.util.Timer;

public class PhoneContactController {
    public PhoneContactActivity activity;
    public CallLogReader messageQuery;
    public Contact contact;
    public BroadcastReceiver batteryReceiver;
    public TelephonyManager telephonyManager;
    public ArrayList<Interaction> messages;
    public boolean isCallRequest = false;
    public boolean isUnknownNumber = false;
    public boolean isConnected = false;
    /**
     * Maximum number of entries each query in loadMessages returns; the constructor raises it when
     * the requested entry index lies beyond it.
     */
    public int messageLimit = 20;
    public int displayLimit = 20;
    public InCallService.CallListener callListener;
    public Timer durationTimer;
    public String phoneNumber;
    public String signalText = "";
    public int signalLevel = 0;
    public Timer refreshTimer;
    public boolean refreshEnabled = true;
    public Interaction selectedEntry;

    public PhoneContactController(PhoneContactActivity activity) {
        this.activity = activity;
        this.messageQuery = new CallLogReader();
        // An empty placeholder contact, so the contact is never null even when the intent carries
        // no extras.
        this.contact = new Contact("", "", "");
        this.batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                // A missing level reads as 0; a missing status reads as -1 and so counts as not
                // charging.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                activity.runOnUiThread(new PhoneBatteryUpdater(activity, activity, level, isCharging));
            }
        };

        Intent intent = this.activity.getIntent();

        /**
         * Extract data from extras
         */

        Bundle extras = intent.getExtras();
        if (extras != null) {
            String id = extras.getString(PhoneContactActivity.EXTRA_CONTACT_ID);
            String number = extras.getString(PhoneContactActivity.EXTRA_PHONE_NUMBER);
            boolean callRequest = extras.getBoolean(PhoneContactActivity.EXTRA_CALL_REQUEST);
            this.phoneNumber = number;
            // The requested entry index widens the query so that entry gets loaded: an index of 30
            // exceeds 20 and sets the limit to 32, while an index of 20 or less keeps the limit at
            // 20.
            int limit = extras.getInt(PhoneContactActivity.EXTRA_ENTRY_INDEX);
            if (limit > this.messageLimit) {
                this.messageLimit = limit + 2;
            }

            /**
             * Find contact
             */

            if (id != null) {
                // If no contact's id matches, this sentinel contact remains.
                this.contact = new Contact("CONTACT_NOT_FOUND", "", "");
                for (Contact contact : ContactsRepository.getContacts(this.activity, false)) {
                    if (contact.id.equals(id)) {
                        this.contact = contact;
                        break;
                    }
                }
            } else {
                // Without an id, the contact comes from the number through setContact.
                this.setContact(number);
            }

            if (callRequest) {
                isCallRequest = true;
                this.activity.setCallRequest(true);
            }
        }

        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                // A SENDTO intent with smsto: data replaces any contact taken from the extras and
                // is treated as a call request.
                case Intent.ACTION_SENDTO:
                    String data = intent.getDataString();
                    // The prefix is matched anywhere in the string, and every occurrence is
                    // removed before the number is normalized.
                    if (data.indexOf("smsto:") > -1) {
                        this.setContact(PhoneNumbers.normalize(data.replace("smsto:", "")));
                        isCallRequest = true;
                        this.activity.setCallRequest(true);
                    }
                    break;
                default:
                    break;
            }
        }

        // The list starts empty and is filled by loadMessages, which clears and refills this same
        // instance, so every holder of the reference sees each reload.
        this.messages = new ArrayList<>();

        // isUnknownNumber is true only when setContact fell back to a contact built from the bare
        // number.
        this.activity.showContact(this.contact, isUnknownNumber);
    }

    /**
     * Cancels any pending refresh and schedules one RefreshTask 500 ms later. The last flag tells
     * the UI step whether to chain another pass, so a call with false gives two reloads in all and
     * a call with true gives one.
     */
    public final void scheduleRefresh(boolean last) {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }

        this.refreshTimer = new Timer();

        long interval = 500;
        this.refreshTimer.schedule(new RefreshTask(this, last), interval);
    }

    /**
     * On a call, the bar shows the inbound or outbound symbol, a space, then the contact name or
     * the formatted number; off a call, the bar is hidden.
     */
    public final void updateCallHeader(boolean isOnCall) {
        if (isOnCall) {
            String number = InCallService.getNumber();
            String prefix;
            if (InCallService.isIncoming) {
                prefix = this.activity.getString(R.string.call_inbound_symbol);
            } else {
                prefix = this.activity.getString(R.string.call_outbound_symbol);
            }
            Contact contact = ContactsRepository.findByNumber(this.activity, number);
            String name;
            if (contact != null) {
                name = contact.name;
            } else {
                name = PhoneNumbers.format(number);
            }
            this.activity.textCallInfo.setText(prefix.concat(" ".concat(name)));
            this.activity.setCallBarVisible(true);
        } else {
            this.activity.setCallBarVisible(false);
        }
    }

    /**
     * Clears the list, then queries SMS by address and calls by number with one LIKE pattern built
     * from the contact's number, each capped at messageLimit. It merges the two through
     * toInteractions with the same cap and copies the result in. ContactLoader and RefreshTask
     * call it off the UI thread.
     */
    public final void loadMessages() {
        this.messages.clear();
        String pattern = PhoneNumbers.toLikePattern(this.contact.number);
        Cursor smsCursor = this.messageQuery.querySms(this.activity, "address LIKE ?", new String[]{pattern}, this.messageLimit, true);
        Cursor callCursor = this.messageQuery.queryCalls(this.activity, "number LIKE ?", new String[]{pattern}, this.messageLimit);
        ArrayList<Interaction> queriedMessages = this.messageQuery.toInteractions(this.activity, smsCursor, callCursor, this.messageLimit, true);
        // Both cursors are closed only after toInteractions has read them.
        smsCursor.close();
        callCursor.close();
        this.messages.addAll(queriedMessages);
    }

    /**
     * Does nothing when no duration timer was started; a cancelled Timer cannot schedule again, so
     * restarting the count needs a new Timer.
     */
    public final void cancelDurationTimer() {
        if (this.durationTimer != null) {
            this.durationTimer.cancel();
        }
    }

    /**
     * For each loaded inbound SMS whose delivered flag is false, writes read = 1 through
     * SmsService and sets the flag, so later calls skip that message. It then replaces the shown
     * item with the same id and notifies the adapter and the activity.
     */
    public final void markSmsRead() {
        for (int i = 0; i < this.messages.size(); i++) {
            Interaction interaction = this.messages.get(i);
            if (interaction.channel == Interaction.Channel.SMS) {
                Message sms = interaction.sms;
                if (!sms.delivered && sms.direction == Message.Direction.INBOUND) {
                    SmsService.updateMessage(this.activity, sms, "read", 1);
                    sms.delivered = true;
                    // Replace the shown item and refresh the list
                    for (int j = 0; j < this.activity.interactions.size(); j++) {
                        // Items are matched by id, and only the first match is replaced.
                        if (this.activity.interactions.get(j).id.equals(interaction.id)) {
                            this.activity.interactions.set(j, interaction);
                            this.activity.interactionsAdapter.notifyItemRangeChanged(j, 1);
                            this.activity.interactionsAdapter.notifyDataSetChanged();
                            this.activity.onInteractionsChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * A null number gives an "Invalid Contact" placeholder. An unknown number gives a contact
     * built from the number and sets isUnknownNumber.
     */
    public final void setContact(String phoneNumber) {
        if (phoneNumber != null) {
            this.contact = ContactsRepository.findByNumber(this.activity, phoneNumber);
            if (this.contact == null) {
                this.contact = new Contact(phoneNumber, phoneNumber, phoneNumber);
                this.isUnknownNumber = true;
            }
        } else {
            this.contact = new Contact("Invalid Contact", "", "");
        }
    }

    /**
     * Keeps the latest operator name and level in fields before posting the UI update, so the
     * values stay readable after the callback.
     */
    public PhoneStateListener signalListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            signalText = PhoneNumbers.getOperatorName(activity);
            signalLevel = signalStrength.getLevel();
            activity.runOnUiThread(new PhoneSignalUpdater(activity, activity, signalLevel, signalText));
        }
    };
}
