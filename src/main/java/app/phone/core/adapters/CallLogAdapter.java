/*
 * Binds a list of interactions (calls and text messages) to a RecyclerView, choosing one of four
 * row layouts from each entry's channel and direction. getItemViewType maps an entry to a code,
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills the date, body
 * and info text. The selected row is found by comparing each entry's text with selectedId and is
 * underlined. setSelectedId rebinds only the rows that lose or gain the selection, and row clicks
 * reach the listener as adapter positions.
 */
package app.phone.core.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import computer.fuji.al0.R;

import app.calllog.CallLogEntry;
import app.calllog.Interaction;
import app.calllog.Message;
import app.ui.DateFormats;

import java.util.ArrayList;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.CallLogViewHolder> {

    /**
     * Compared with each entry's text field; a null id matches no row, since equals with null
     * returns false.
     */
    public String selectedId;
    public ArrayList<Interaction> entries;
    public Context context;
    public CallLogClickListener listener;

    @Override
    public int getItemViewType(int position) {
        Interaction entry = this.entries.get(position);

        // view types: 0 outbound sms, 1 inbound sms, 2 inbound call, 3 outbound call
        if (entry.channel != Interaction.Channel.SMS) {
            // Any channel other than SMS is treated as a call: an inbound call gives 2 and any
            // other direction gives 3.
            return entry.direction == Interaction.Direction.INBOUND ? 2 : 3;
        }
        // For SMS, an inbound message gives 1 and any other direction gives 0, which maps to the
        // sms_outbound layout.
        return entry.direction != Interaction.Direction.INBOUND ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
        Interaction entry = this.entries.get(position);
        TextView textDate = holder.itemView.findViewById(R.id.date);
        TextView isNew = holder.itemView.findViewById(R.id.body_is_new);
        TextView textBody = holder.itemView.findViewById(R.id.body);
        TextView textInfo = holder.itemView.findViewById(R.id.info);

        textDate.setText(DateFormats.formatDate(this.context, entry.date));

        switch (entry.channel) {
            case CALL:
                CallLogEntry call = entry.call;
                CallLogEntry.CallType type = call.type;
                // Missed calls show a fixed label in the info field, and every other call shows
                // its formatted duration.
                if (type == CallLogEntry.CallType.MISSED) {
                    textInfo.setText(context.getResources().getString(R.string.call_info_missed));
                } else {
                    textInfo.setText(DateFormats.formatDuration(entry.call.duration));
                }
                // Only outgoing calls get the outbound body text; missed and other incoming types
                // share the inbound text.
                if (type == CallLogEntry.CallType.OUTGOING) {
                    textBody.setText(context.getResources().getString(R.string.call_outbound_body));
                } else {
                    textBody.setText(context.getResources().getString(R.string.call_inbound_body));
                }
                break;
            case SMS:
                Message sms = entry.sms;
                Message.Direction direction = sms.direction;
                // The new marker is touched only for inbound messages: it is hidden once the
                // message is delivered and shown otherwise.
                if (direction == Message.Direction.INBOUND) {
                    isNew.setVisibility(isNew != null && sms.delivered ? View.INVISIBLE : View.VISIBLE);
                }
                // Sms rows show the message text.
                textBody.setText(entry.sms.body);
                break;
        }

        // Both branches are needed because holders are reused. OR adds the underline bit, and AND
        // with its complement removes it, leaving the other paint flags as they were.
        if (entry.text.equals(this.selectedId)) {
            textBody.setPaintFlags(textBody.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textBody.setPaintFlags(textBody.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        // Codes 0, 2 and 3 get their own layouts. Code 1 (inbound SMS) falls through to the
        // default and gets sms_inbound.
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

        return new CallLogViewHolder(v, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    /**
     * The old id is saved before it is overwritten, so both the row losing the underline and the
     * row gaining it are rebound. For example, moving from the entry at 3 to the entry at 8
     * notifies rows 3 and 8 and leaves the rest alone.
     */
    public void setSelectedId(final String id) {
        String oldId = this.selectedId;
        this.selectedId = id;

        for (int i = 0; i < this.entries.size(); i++) {
            Interaction entry = this.entries.get(i);

            if (entry.text.equals(oldId)) {
                notifyItemChanged(i);
            }

            if (entry.text.equals(this.selectedId)) {
                notifyItemChanged(i);
            }
        }
    }

    public CallLogAdapter(Context context, ArrayList<Interaction> entries, CallLogClickListener listener) {
        this.entries = entries;
        this.context = context;
        this.listener = listener;
    }

    public interface CallLogClickListener {
        void onPositionClick(int position);
    }

    public static class CallLogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public CallLogClickListener listener;

        public CallLogViewHolder(@NonNull View itemView, CallLogClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The current adapter position lets the listener look the entry up in the same list
            // the adapter reads.
            listener.onPositionClick(getAdapterPosition());
        }
    }

}
