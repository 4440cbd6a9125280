/*
 * Shows timed records in a RecyclerView, each row labelled with the record's name and the time
 * left. An ItemCountdown started for each bound row keeps that label current. Binding cancels the
 * holder's previous timer before starting a new one, and recycling cancels it too, so a row's
 * earlier timer stops writing into its views. The selected record is struck through. Clicks go
 * through the holder to a ContactListActivity, which stores the selection in its loader and
 * notifies the loader's host.
 */
package app.phone.core.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import computer.fuji.al0.R;

import app.calllog.TimedRecord;
import app.screens.ContactListActivity;
import app.ui.DateFormats;

import java.util.ArrayList;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ReminderViewHolder> {

    public ArrayList<TimedRecord> items;
    public ReminderListener listener;
    public String selectedId;

    @Override
    public void onBindViewHolder(@NonNull ReminderViewHolder holder, final int position) {
        if (holder.countdown != null) {
            holder.countdown.cancel();
        }

        final TimedRecord item = this.items.get(position);
        final TextView text = holder.itemView.findViewById(R.id.list_items_list_item_text);
        TextView marked = holder.itemView.findViewById(R.id.list_items_list_item_is_marked);

        text.setText(buildLabel(item));
        // The marker is hidden here and shown by the countdown's onFinish once the time passes.
        marked.setVisibility(View.INVISIBLE);

        if (item.id.equals(this.selectedId)) {
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The time left may be zero or negative for past records. CountDownTimer then finishes as
        // soon as it starts, showing the marker and a label of zero seconds.
        long until = item.time.getTime() - System.currentTimeMillis();
        ItemCountdown countdown = new ItemCountdown(this, until, 1000, text, item, marked);
        // start returns the timer itself, which is stored so the next bind or a recycle can cancel
        // it.
        holder.countdown = countdown.start();
    }

    @Override
    public void onViewRecycled(@NonNull ReminderViewHolder holder) {
        // A recycled row's timer would keep writing into its views.
        if (holder.countdown != null) {
            holder.countdown.cancel();
        }
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_items_list_item, parent, false);

        return new ReminderViewHolder(v, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Only rows whose id matches the old or the new one are rebound. A null id matches no row.
     */
    public void setSelectedId(final String id) {
        String oldId = this.selectedId;
        this.selectedId = id;

        for (int i = 0; i < this.items.size(); i++) {
            TimedRecord record = this.items.get(i);

            if (record.id.equals(oldId)) {
                notifyItemChanged(i);
            }

            if (record.id.equals(this.selectedId)) {
                notifyItemChanged(i);
            }
        }
    }

    public final String buildLabel(TimedRecord record) {
        // seconds left until the record's time
        int until = (int) ((record.time.getTime() - System.currentTimeMillis()) / 1000);

        // Past times are clamped so the label never shows a negative duration.
        if (until <= 0) {
            until = 0;
        }

        // Two spaces separate the record's label from the formatted time left.
        return record.label.concat("  ").concat(DateFormats.formatDuration(until));
    }

    public ReminderListAdapter(Context context, ArrayList<TimedRecord> items, ReminderListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public interface ReminderListener {
    }

    public static class ReminderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CountDownTimer countdown;
        public View itemView;
        public ReminderListener listener;

        public ReminderViewHolder(@NonNull View itemView, ReminderListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener must be a ContactListActivity; its records list is indexed by this
            // row's adapter position.
            ContactListActivity listener = (ContactListActivity) this.listener;
            int position = this.getAdapterPosition();
            TimedRecord entry = listener.records.get(position);
            TimedRecord selected = listener.loader.selected;

            // clicking the selected entry again clears the selection
            if (selected != null && selected.id.equals(entry.id)) {
                entry = null;
            }

            // A null entry clears the selection in the loader and is passed to the host as null.
            listener.loader.selected = entry;
            listener.loader.host.onSelectionChanged(entry);
        }
    }
}
