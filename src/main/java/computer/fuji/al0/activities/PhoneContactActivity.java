/*
 * Shows one contact's history and wires it to PhoneContactController. The controller holds the
 * state shared with the background loads, timers and listeners (contact, selectedEntry,
 * messageLimit, the timers and the telephony hooks) and calls back into the show and set methods
 * here. onCreate builds the list and three reusable confirm dialogs, sets a starting state and
 * starts a ContactLoader aimed at the requested entry. onResume hooks up the battery receiver, the
 * signal listener, the static call and SMS listeners and, during a call, a one-second duration
 * timer; onPause undoes each of these.
 */
package computer.fuji.al0.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Timer;

import app.calllog.Contact;
import app.calllog.Interaction;
import app.contacts.ui.CallEndListener;
import app.contacts.ui.ContactActionListener;
import app.contacts.ui.ContactClickListener;
import app.contacts.ui.ContactDeleteListener;
import app.contacts.ui.ContactDurationTask;
import app.contacts.ui.ContactLoader;
import app.contacts.ui.ItemOpenListener;
import app.contacts.ui.ItemSelectListener;
import app.contacts.ui.PhoneContactController;
import app.contacts.ui.RecentCallListener;
import app.contacts.ui.SmsArrivalHandler;
import app.phone.core.adapters.CallLogAdapter;
import app.views.FileItemView;
import common.system.phone.helpers.PhoneNumbers;
import computer.fuji.al0.R;
import computer.fuji.al0.components.Button;
import computer.fuji.al0.services.InCallService;
import computer.fuji.al0.services.SmsReceiverService;

/**
 * The contact screen: a contact's calls and SMS, oldest first, with the call bar during a call and
 * the dialogs that delete an entry, the conversation or the contact.
 */
public class PhoneContactActivity extends Activity {
    /**
     * Intent extra keys, each equal to its own name; the two entry keys are read in onCreate.
     */
    public static final String EXTRA_CONTACT_ID = "EXTRA_CONTACT_ID";
    public static final String EXTRA_CALL_REQUEST = "EXTRA_CALL_REQUEST";
    public static final String EXTRA_PHONE_NUMBER = "EXTRA_PHONE_NUMBER";
    public static final String EXTRA_ENTRY_ID = "EXTRA_ENTRY_ID";
    public static final String EXTRA_ENTRY_INDEX = "EXTRA_ENTRY_INDEX";

    /**
     * The adapter's own list: setInteractions and addInteraction change it in place and then
     * notify the adapter.
     */
    public ArrayList<Interaction> interactions = new ArrayList<>();
    public CallLogAdapter interactionsAdapter;
    public RecyclerView interactionList;
    public FrameLayout rootLayout;
    public TextView textName;
    public TextView textNumber;
    public TextView textEmpty;
    public LinearLayout callBar;
    public TextView textCallInfo;
    public TextView textCallDuration;
    public TextView textBattery;
    public TextView textSignal;
    public Button btnClose;
    public Button btnCall;
    public Button btnEdit;
    public Button btnDelete;
    public Button btnDeleteConversation;
    public Button btnDeleteContact;
    /**
     * Each dialog is built once in onCreate, added to rootLayout by openItem and taken off by
     * dismissDialog, so one instance is reused for every opening.
     */
    public FileItemView deleteEntryDialog;
    public FileItemView deleteConversationDialog;
    public FileItemView deleteContactDialog;
    /**
     * Toggled by Edit for a stored contact; it shows or hides Delete contact.
     */
    public boolean editMode = false;
    /** The entry EXTRA_ENTRY_ID names, selected once the first load shows it. */
    public String pendingEntryId;

    public PhoneContactController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contact);

        rootLayout = findViewById(R.id.phone_contact_activity_root);
        textSignal = findViewById(R.id.phone_contact_activity_status_signal);
        textBattery = findViewById(R.id.phone_contact_activity_status_battery);
        textName = findViewById(R.id.phone_contact_activity_label_name);
        textNumber = findViewById(R.id.phone_contact_activity_label_number);
        callBar = findViewById(R.id.phone_contact_activity_call_bar);
        textCallInfo = findViewById(R.id.phone_contact_activity_call_info);
        textCallDuration = findViewById(R.id.phone_contact_activity_call_duration);
        interactionList = findViewById(R.id.phone_contact_activity_list);
        textEmpty = findViewById(R.id.phone_contact_activity_label_empty);
        btnClose = findViewById(R.id.phone_contact_activity_button_close);
        btnCall = findViewById(R.id.phone_contact_activity_button_call);
        btnEdit = findViewById(R.id.phone_contact_activity_button_edit);
        btnDelete = findViewById(R.id.phone_contact_activity_button_delete);
        btnDeleteConversation = findViewById(R.id.phone_contact_activity_button_delete_conversation);
        btnDeleteContact = findViewById(R.id.phone_contact_activity_button_delete_contact);

        // A conversation reads top-down with its newest entry at the bottom.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        interactionList.setLayoutManager(layoutManager);
        interactionsAdapter = new CallLogAdapter(this, interactions, new CallLogAdapter.CallLogClickListener() {
            @Override
            public void onPositionClick(int position) {
                // The position indexes the same list the adapter shows, so the tapped row maps to
                // its entry.
                selectInteraction(interactions.get(position));
            }
        });
        interactionList.setAdapter(interactionsAdapter);

        // The controller shows the contact and the call request from the intent right away.
        controller = new PhoneContactController(this);

        // Each delete button opens its dialog through a ContactClickListener, and each dialog's
        // buttons get listeners holding the controller and that dialog.
        deleteEntryDialog = new FileItemView(this, getString(R.string.phone_contact_activity_dialog_delete_entry));
        deleteEntryDialog.btnConfirm.setOnClickListener(new RecentCallListener(controller, deleteEntryDialog));
        deleteEntryDialog.btnCancel.setOnClickListener(new ItemOpenListener(controller, deleteEntryDialog));
        btnDelete.setOnClickListener(new ContactClickListener(controller, deleteEntryDialog));

        deleteConversationDialog = new FileItemView(this, getString(R.string.phone_contact_activity_dialog_delete_conversation));
        deleteConversationDialog.btnConfirm.setOnClickListener(new ContactActionListener(controller, deleteConversationDialog));
        deleteConversationDialog.btnCancel.setOnClickListener(new ItemSelectListener(controller, deleteConversationDialog));
        btnDeleteConversation.setOnClickListener(new ContactClickListener(controller, deleteConversationDialog));

        deleteContactDialog = new FileItemView(this, getString(R.string.phone_contact_activity_dialog_delete_contact));
        deleteContactDialog.btnConfirm.setOnClickListener(new ContactDeleteListener(controller, deleteContactDialog));
        deleteContactDialog.btnCancel.setOnClickListener(new ItemOpenListener(controller, deleteContactDialog));
        btnDeleteContact.setOnClickListener(new ContactClickListener(controller, deleteContactDialog));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                // Dials the contact's number as a tel URI; placeCall needs the CALL_PHONE
                // permission and throws SecurityException without it.
                telecomManager.placeCall(Uri.fromParts("tel", controller.contact.number, null), null);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A number with no stored contact has nothing to edit: it opens the new contact form.
                if (controller.isUnknownNumber) {
                    Intent intent = new Intent(PhoneContactActivity.this, PhoneContactsNewActivity.class);
                    // The number is handed to the new contact form under that form's own
                    // EXTRA_PHONE_NUMBER key.
                    intent.putExtra(PhoneContactsNewActivity.EXTRA_PHONE_NUMBER, controller.contact.number);
                    startActivity(intent);
                } else {
                    setEditMode(!editMode);
                }
            }
        });

        // Starting state before any load: the call bar is hidden, edit mode is off, Delete is
        // hidden as no entry is selected, and the empty text shows for the still-empty list.
        setCallBarVisible(false);
        setEditMode(false);
        updateSelectionActions();
        onInteractionsChanged();

        // The list holds the newest messageLimit entries, oldest first: the entry counted
        // EXTRA_ENTRY_INDEX from the newest sits at messageLimit - index once the history fills the
        // list. A position past a shorter list is ignored, and the list shows its newest end.
        pendingEntryId = getIntent().getStringExtra(EXTRA_ENTRY_ID);
        int index = getIntent().getIntExtra(EXTRA_ENTRY_INDEX, 0);
        // For example, with a messageLimit of 50, an index of 3 gives position 47, and no entry id
        // gives 49, the last row.
        int position = pendingEntryId != null ? controller.messageLimit - index : controller.messageLimit - 1;
        new ContactLoader(controller, position).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cancels the refreshTimer that this restarts.
        controller.scheduleRefresh(false);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        registerReceiver(controller.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        controller.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The manager is stored on the controller so that onPause can stop the same listener with
        // LISTEN_NONE.
        controller.telephonyManager.listen(controller.signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        controller.callListener = new CallEndListener(controller);
        // These static hooks point at this screen only while it is resumed; onPause sets them back
        // to null.
        InCallService.callListener = controller.callListener;
        SmsReceiverService.listener = new SmsArrivalHandler(controller);

        boolean isOnCall = PhoneNumbers.currentCall != null;
        controller.updateCallHeader(isOnCall);
        if (isOnCall) {
            // Any old duration timer is cancelled first so that only one task ticks; the new one
            // runs at once and then every 1000 ms.
            controller.cancelDurationTimer();
            controller.durationTimer = new Timer();
            controller.durationTimer.schedule(new ContactDurationTask(controller), 0, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller.refreshTimer != null) {
            controller.refreshTimer.cancel();
        }
        controller.cancelDurationTimer();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it keeps onPause from failing there.
        try {
            unregisterReceiver(controller.batteryReceiver);
        } catch (IllegalArgumentException ignored) {}
        // telephonyManager was set in onResume, which always runs before onPause.
        controller.telephonyManager.listen(controller.signalListener, PhoneStateListener.LISTEN_NONE);
        InCallService.callListener = null;
        SmsReceiverService.listener = null;
    }

    public void setCallBarVisible(boolean visible) {
        callBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCallRequest(boolean callRequest) {
        btnCall.setIsActive(callRequest);
    }

    /** A number with no stored contact shows the formatted number as its name. */
    public void showContact(Contact contact, boolean isUnknownNumber) {
        // The number is formatted once; for an unknown number, the second line is hidden because
        // the name line already shows it.
        String number = PhoneNumbers.format(contact.number);
        textName.setText(isUnknownNumber ? number : contact.name);
        textNumber.setText(number);
        textNumber.setVisibility(isUnknownNumber ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a copy of the loaded list (the controller refills its own from other threads), selects
     * the entry EXTRA_ENTRY_ID and EXTRA_ENTRY_INDEX name (the newest one with that text) on the
     * first load that holds it, and marks the unread inbound SMS read.
     */
    public void setInteractions(ArrayList<Interaction> items) {
        interactions.clear();
        interactions.addAll(items);
        interactionsAdapter.notifyDataSetChanged();
        onInteractionsChanged();
        if (pendingEntryId != null) {
            for (int i = interactions.size() - 1; i >= 0; i--) {
                Interaction interaction = interactions.get(i);
                if (interaction.text.equals(pendingEntryId)) {
                    // pendingEntryId is cleared before selecting, so later refreshes leave the
                    // user's own selection alone.
                    pendingEntryId = null;
                    selectInteraction(interaction);
                    break;
                }
            }
        }
        // Runs on every load, so inbound SMS shown here are marked read each time the list is
        // refreshed.
        controller.markSmsRead();
    }

    public void addInteraction(Interaction interaction) {
        // A new entry is the newest, so it goes at the bottom; only that row is notified, and the
        // list scrolls to it.
        interactions.add(interaction);
        interactionsAdapter.notifyItemInserted(interactions.size() - 1);
        // Refreshes the empty text and Delete conversation, which depend on whether the list is
        // empty.
        onInteractionsChanged();
        interactionList.scrollToPosition(interactions.size() - 1);
    }

    /** After the shown list changed: the empty text, and Delete conversation only with entries. */
    public void onInteractionsChanged() {
        textEmpty.setVisibility(interactions.isEmpty() ? View.VISIBLE : View.GONE);
        btnDeleteConversation.setIsDisabled(interactions.isEmpty());
    }

    /** The entry the Delete dialog removes. */
    public void selectInteraction(Interaction interaction) {
        // The entry is stored on the controller first, since updateSelectionActions reads it from
        // there.
        controller.selectedEntry = interaction;
        setSelectedInteraction(interaction);
        updateSelectionActions();
    }

    /** Underlines the entry, or none for null. */
    public void setSelectedInteraction(Interaction interaction) {
        // The adapter matches rows by the entry's text, the same key that pendingEntryId is
        // compared against.
        interactionsAdapter.setSelectedId(interaction == null ? null : interaction.text);
    }

    public void updateSelectionActions() {
        // Delete is visible and enabled only while the controller holds a selected entry.
        boolean selected = controller.selectedEntry != null;
        btnDelete.setVisibility(selected ? View.VISIBLE : View.GONE);
        btnDelete.setIsDisabled(!selected);
    }

    public void dismissDialog(FileItemView dialog) {
        // removeView does nothing for a view that is not a child of rootLayout, so dismissing an
        // unopened dialog changes nothing.
        rootLayout.removeView(dialog);
    }

    /** The dialog covers the screen, its panel at the bottom, until dismissed. */
    public void openItem(FileItemView dialog) {
        dialog.setGravity(Gravity.BOTTOM);
        rootLayout.addView(dialog, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Edit mode shows the Delete contact button. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Edit lights up while in edit mode; for an unknown number, Edit opens the new contact
        // form and never reaches here.
        btnEdit.setIsActive(editMode);
        btnDeleteContact.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }
}
