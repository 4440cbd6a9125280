/*
 * Lists call and message history in a RecyclerView. Each row names the other party after a "to" or
 * "from" prefix and shows a new marker for unread missed calls and undelivered inbound messages.
 * Null entries get view type -1, fall through to the inbound SMS layout and are bound blank. A
 * click counts the entries of the clicked number in the shared selection model, walking from the
 * end of its list back to the clicked entry. It then opens the contact screen with the number, the
 * entry's text and that count as extras. The click path requires the listener to be a
 * CallLogFragment, from which it reads both its interaction list and its selection model.
 */
package app.phone.core.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import computer.fuji.al0.R;
import computer.fuji.al0.activities.PhoneContactActivity;

import app.contacts.ui.SelectionModel;
import app.calllog.CallLogEntry;
import app.calllog.Contact;
import app.calllog.Interaction;
import app.calllog.Message;
import app.phone.core.screens.CallLogFragment;
import app.ui.DateFormats;
import common.system.phone.helpers.PhoneNumbers;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * May hold null entries; getItemViewType and onBindViewHolder both handle them.
     */
    public ArrayList<Interaction> entries;
    public Context context;
    public HistoryClickListener listener;

    @Override
    public int getItemViewType(int position) {
        Interaction entry = this.entries.get(position);
        if (entry == null) {
            // -1 matches no case in onCreateViewHolder, so null rows are inflated with the default
            // sms_inbound layout.
            return -1;
        }

        // view types: 0 outbound sms, 1 inbound sms, 2 inbound call, 3 outbound call
        if (entry.channel != Interaction.Channel.SMS) {
            return entry.direction == Interaction.Direction.INBOUND ? 2 : 3;
        }
        return entry.direction != Interaction.Direction.INBOUND ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        Interaction entry = this.entries.get(position);
        TextView textDate = holder.itemView.findViewById(R.id.date);
        TextView textBody = holder.itemView.findViewById(R.id.body);
        TextView textInfo = holder.itemView.findViewById(R.id.info);
        // Applied before the null check, so blank rows get the same one-line, ellipsized body.
        textBody.setMaxLines(1);
        textBody.setEllipsize(TextUtils.TruncateAt.END);

        if (entry == null) {
            // A null entry clears the row's date, body and info.
            textDate.setText("");
            textBody.setText("");
            textInfo.setText("");
            return;
        }

        textDate.setText(DateFormats.formatDate(this.context, entry.date));

        switch (entry.channel) {
            case CALL:
                CallLogEntry call = entry.call;
                CallLogEntry.CallType type = call.type;
                Contact contact = call.contact;
                String body = contact.name;
                // A contact name equal to its number means no separate name is known, so the
                // number is shown formatted instead.
                if (contact.name.equals(call.contact.number)) {
                    body = PhoneNumbers.format(call.contact.number);
                }
                // Missed calls show a label in place of the call duration, and the new marker
                // while unread.
                if (type == CallLogEntry.CallType.MISSED) {
                    TextView isNew = holder.itemView.findViewById(R.id.body_is_new);
                    textInfo.setText(this.context.getResources().getString(R.string.fragment_phone_activity_call_detail_missed));
                    if (!call.read) {
                        isNew.setVisibility(View.VISIBLE);
                    } else {
                        isNew.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Non-missed calls always hide the marker, so a recycled row doesn't keep the
                    // one shown for an earlier missed call.
                    holder.itemView.findViewById(R.id.body_is_new).setVisibility(View.INVISIBLE);
                    textInfo.setText(DateFormats.formatDuration(entry.call.duration));
                }
                // Only outgoing calls get the "to" prefix; inbound and missed calls get "from".
                // For a contact whose name is N, an outgoing call yields the call_to string, a
                // space, then N.
                if (type == CallLogEntry.CallType.OUTGOING) {
                    body = this.context.getResources().getString(R.string.fragment_phone_activity_call_to).concat(" ").concat(body);
                } else {
                    body = this.context.getResources().getString(R.string.fragment_phone_activity_call_from).concat(" ").concat(body);
                }
                textBody.setText(body);
                break;
            case SMS:
                Message sms = entry.sms;
                Message.Direction direction = sms.direction;
                Contact sender = sms.sender;
                body = sender.name;
                if (sender.name.equals(sms.sender.number)) {
                    body = PhoneNumbers.format(sms.sender.number);
                }
                // Only inbound messages set the new marker: it is shown until the message is
                // delivered and hidden after.
                if (direction == Message.Direction.OUTBOUND) {
                    body = this.context.getResources().getString(R.string.fragment_phone_activity_sms_to).concat(" ").concat(body);
                } else {
                    TextView isNew = holder.itemView.findViewById(R.id.body_is_new);
                    if (sms.delivered) {
                        isNew.setVisibility(View.INVISIBLE);
                    } else {
                        isNew.setVisibility(View.VISIBLE);
                    }
                    body = this.context.getResources().getString(R.string.fragment_phone_activity_sms_from).concat(" ").concat(body);
                }
                textBody.setText(body);
                break;
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_outbound, parent, false);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_inbound, parent, false);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_outbound, parent, false);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_inbound, parent, false);
        }

        return new HistoryViewHolder(v, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    public HistoryAdapter(Context context, ArrayList<Interaction> entries, HistoryClickListener listener) {
        this.entries = entries;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Declares no methods. The holder casts it to CallLogFragment on click, so a listener of any
     * other type fails there with a ClassCastException.
     */
    public interface HistoryClickListener {
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public HistoryClickListener listener;

        @Override
        public void onClick(View view) {
            int position = this.getAdapterPosition();
            CallLogFragment parent = (CallLogFragment) listener;

            SelectionModel model = parent.selection;
            // The clicked entry is read from the fragment's interaction list at this holder's
            // adapter position, so that list must be in the same order as this adapter's rows.
            Interaction item = parent.interactions.get(position);

            // An entry with no contact keeps the empty number. In the walk below, every other
            // contactless entry also compares as "", so they are counted together.
            String number = "";

            Contact contact = item.getContact();

            if (contact != null) {
                number = contact.number;
            }

            // count entries of the same contact, from the newest back to the clicked one
            int index = 0;

            int i = model.items.size();

            // The walk goes from the last index down. If the clicked number sits at indexes 7, 4
            // and 2 and the text matches at 4, index ends at 2. With no text match, index counts
            // every entry of that number.
            while (--i >= 0) {
                Interaction other = model.items.get(i);
                String otherPhone = other.getContact() != null ? other.getContact().number : "";

                if (!otherPhone.equals(number)) {
                    continue;
                }

                index++;

                // A text match ends the walk at the clicked entry, which is counted before the
                // break.
                if (other.text.equals(item.text)) {
                    break;
                }
            }

            // The contact screen is started from the selection model's fragment, with the number,
            // the entry's text as its id and the computed count as its index.
            Intent intent = new Intent(model.fragment.getContext(), PhoneContactActivity.class);
            Bundle extras = new Bundle();
            extras.putString(PhoneContactActivity.EXTRA_PHONE_NUMBER, number);
            extras.putString(PhoneContactActivity.EXTRA_ENTRY_ID, item.text);
            extras.putInt(PhoneContactActivity.EXTRA_ENTRY_INDEX, index);

            intent.putExtras(extras);
            model.fragment.startActivity(intent);
        }

        public HistoryViewHolder(@NonNull View itemView, HistoryClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.listener = listener;
            itemView.setOnClickListener(this);
        }
    }

}
