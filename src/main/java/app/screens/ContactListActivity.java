// SKELETON: replaced by the area's real class.
package app.screens;

import android.app.Fragment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.calllog.TimedRecord;
import app.contacts.ui.ItemListLoader;
import app.phone.core.adapters.ReminderListAdapter;
import computer.fuji.al0.components.Button;

public class ContactListActivity extends Fragment implements ReminderListAdapter.ReminderListener {
    public ArrayList<TimedRecord> records = new ArrayList<>();
    public ReminderListAdapter recordsAdapter;
    public RecyclerView recordsList;
    public View emptyView;
    public Button clearButton;
    public ItemListLoader loader;

    public void selectRecord(TimedRecord record) { }
    public void onSelectionChanged(TimedRecord record) { }
}
