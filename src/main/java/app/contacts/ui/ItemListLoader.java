/*
 * Reloads the timed records from the media repository and pushes them to the list screen. reload
 * refills its own list, copies it reversed into the host's records and redraws the adapter. It
 * then disables the clear button, switches between the list and the empty view, and reselects the
 * previously selected record if one is set.
 */
package app.contacts.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import app.calllog.TimedRecord;
import app.camera.MediaRepository;
import app.screens.ContactListActivity;

public class ItemListLoader {
    public ContactListActivity host;
    public TimedRecord selected;
    public ArrayList<TimedRecord> items;

    public ItemListLoader(ContactListActivity host) {
        this.host = host;
        items = new ArrayList<>();
        reload();
    }

    public final void reload() {
        items.clear();
        items.addAll(MediaRepository.loadRecords(host.getContext()));

        // Newest first in the shown list
        host.records.clear();
        host.records.addAll(items);
        Collections.reverse(host.records);
        host.recordsAdapter.notifyItemRangeChanged(0, items.size());
        host.recordsAdapter.notifyDataSetChanged();
        host.clearButton.setIsDisabled(true);
        // Zero records hides the list and shows the empty view.
        if (items.size() > 0) {
            host.recordsList.setVisibility(View.VISIBLE);
            host.emptyView.setVisibility(View.GONE);
        } else {
            host.recordsList.setVisibility(View.GONE);
            host.emptyView.setVisibility(View.VISIBLE);
        }
        if (selected != null) {
            host.selectRecord(selected);
        }
    }
}
