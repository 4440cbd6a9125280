/*
 * Shows a list of items in a RecyclerView as header rows or ordinary rows; ordinary rows use a
 * centered layout when the adapter is built with centered set. Binding sets a marker, the item's
 * subtitle and an optional right-hand summary. A checked item is struck through, and the item
 * whose title equals selectedId is underlined. setSelectedId rebinds only the rows that lose or
 * gain that underline, and clicks reach the listener as adapter positions.
 */
package app.phone.core.adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import computer.fuji.al0.R;

import app.calllog.ListItem;

import java.util.ArrayList;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {

    /**
     * Matched against each item's title, not its subtitle, which is the text actually shown.
     */
    public String selectedId;
    public ArrayList<ListItem> items;
    public ContactClickListener listener;
    public boolean centered;

    @Override
    public int getItemViewType(int position) {
        ListItem item = this.items.get(position);
        // header and empty rows are shown as headers
        switch (item.itemType) {
            case HEADER:
            case EMPTY:
                // Code 1 selects the header layout in onCreateViewHolder; every other item type
                // gets 0 and an ordinary row.
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        ListItem item = this.items.get(position);

        TextView isMarked = holder.itemView.findViewById(R.id.list_items_list_item_is_marked);
        TextView text = holder.itemView.findViewById(R.id.list_items_list_item_text);
        // Set on every bind, so the text stays on one line and ends in an ellipsis when it is too
        // long.
        text.setMaxLines(1);
        text.setEllipsize(TextUtils.TruncateAt.END);

        View rightSpacer = holder.itemView.findViewById(R.id.list_items_list_item_right_spacer);
        TextView rightText = holder.itemView.findViewById(R.id.list_items_list_item_right_text);

        // The marker is shown only for clickable items.
        isMarked.setVisibility(item.clickable ? View.VISIBLE : View.INVISIBLE);

        // A hint overrides the marker text only on clickable rows, which otherwise get the plain
        // marker back. On other rows the marker is invisible anyway.
        if (item.hint != null) {
            if (item.clickable) {
                isMarked.setText(item.hint);
            }
        } else {
            isMarked.setText(R.string.list_item_marker);
        }

        text.setText(item.subtitle);

        // Flags are set or cleared explicitly because a recycled view keeps the previous row's
        // paint flags. Strike-through and underline are separate bits, so an item that is both
        // checked and selected shows both.
        if (item.checked) {
            text.setPaintFlags(text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            text.setPaintFlags(text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // With no summary, GONE rather than INVISIBLE takes the spacer and the right text out of
        // the layout, so the main text gets their space.
        if (item.summary != null) {
            rightSpacer.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(item.summary);
        } else {
            rightSpacer.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        }

        if (item.title.equals(this.selectedId)) {
            text.setPaintFlags(text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            text.setPaintFlags(text.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_list_header, parent, false);
        } else if (centered) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_list_item_centered, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_items_list_item, parent, false);
        }

        return new ContactViewHolder(v, this.listener);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * For example, moving the selection from "A" to "B" notifies the row titled "A" and the row
     * titled "B". A null old or new id notifies nothing on that side.
     */
    public void setSelectedId(final String id) {
        String oldId = this.selectedId;
        this.selectedId = id;

        for (int i = 0; i < this.items.size(); i++) {
            ListItem item = this.items.get(i);

            if (item.title.equals(oldId)) {
                notifyItemChanged(i);
            }

            if (item.title.equals(this.selectedId)) {
                notifyItemChanged(i);
            }
        }
    }

    public ContactListAdapter(ArrayList<ListItem> items, ContactClickListener listener, boolean centered) {
        this.items = items;
        this.listener = listener;
        this.centered = centered;
    }

    public interface ContactClickListener {
        void onPositionClick(int position);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View itemView;
        public ContactClickListener listener;

        public ContactViewHolder(@NonNull View itemView, ContactClickListener listener) {
            super(itemView);
            this.itemView = itemView;
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onPositionClick(getAdapterPosition());
        }
    }
}
